/*
 * Holds the voice test item for one repeat exercise on top of the base plugin. A caller stores it
 * with setVoiceTest, and the engine helper and the statistics methods read it back through
 * getVoiceTest.
 */
package com.syronix.airclass.live.plugin.voicerepeat.core.exercise;

import com.baidu.homework.common.net.model.v1.VoiceTestBean;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.live.plugin.base.BasePlugin;
import com.syronix.airclass.live.plugin.base.PluginType;

/**
 * repeat 插件
 */
public class RepeatExercisePlugin extends BasePlugin {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setVoiceTest runs, so it must be set before RepeatEngineHelper.startRepeat
     * or the tracking calls that read it.
     */
    private VoiceTestBean voiceTest;

    public RepeatExercisePlugin(LiveBaseActivity activity, long lessonId, long stageId, PluginType type) {
        super(activity, lessonId, stageId, type);
    }

    public void setVoiceTest(VoiceTestBean voiceTest) {
        this.voiceTest = voiceTest;
    }

    public VoiceTestBean getVoiceTest() {
        return voiceTest;
    }
}
