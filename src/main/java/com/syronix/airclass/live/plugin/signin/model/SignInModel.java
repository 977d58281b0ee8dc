/*
 * Plugin that carries sign-in state in public mutable fields on top of BasePlugin; the counter
 * starts at zero and the shown flag at false, and the constructor only forwards its arguments.
 */
package com.syronix.airclass.live.plugin.signin.model;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.base.BasePlugin;
import com.syronix.airclass.live.plugin.base.PluginType;

import org.json.JSONObject;

public class SignInModel extends BasePlugin {
    public JSONObject extraJson;
    public int status;
    public int count = 0;
    public boolean shown = false;
    public String message;

    public SignInModel(LiveBaseActivity activity, long gstudyStage, long gstudyId, PluginType type) {
        super(activity, gstudyStage, gstudyId, type);
    }


}
