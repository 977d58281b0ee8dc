/*
 * Plugin presenter for single praise that adds no behaviour of its own, passing the activity,
 * class id, student id and plugin type straight to BasePlugin.
 */
package com.syronix.airclass.live.plugin.singlepraise.presenter;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.base.BasePlugin;
import com.syronix.airclass.live.plugin.base.PluginType;

public class SinglePraisePresenter extends BasePlugin {
    public SinglePraisePresenter(LiveBaseActivity liveBaseActivity, long classId, long studentId, PluginType plugin) {
        super(liveBaseActivity, classId, studentId, plugin);
    }
}
