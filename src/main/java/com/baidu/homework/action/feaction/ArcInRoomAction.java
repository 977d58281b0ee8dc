package com.baidu.homework.action.feaction;

import android.app.Activity;

import com.baidu.homework.action.feaction.log.FeActionEvent;
import com.baidu.homework.action.feaction.log.FeActionLog;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.arc.gate.Arc;

import org.json.JSONObject;

/**
 * Page action "ArcActionInRoom": writes the page's log line ({"biz", "data": {"level", "tag",
 * "msg"}, "extra"}) to the room's Arc log; "err" lines are written as errors, "warn" lines as
 * warnings, others as info.
 */
@FeAction(name = "ArcActionInRoom")
public class ArcInRoomAction extends WebAction {

    /** The Arc log that the line goes to. */
    protected String logType() {
        return "room";
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        FeActionEvent event = new FeActionEvent();
        event.biz = params.optString("biz");
        event.extra = params.optJSONObject("extra");
        JSONObject data = params.optJSONObject("data");
        event.data = new FeActionLog();
        event.data.level = data == null ? "" : data.optString("level");
        event.data.tag = data == null ? "" : data.optString("tag");
        event.data.msg = data == null ? "" : data.optString("msg");
        int level = "err".equals(event.data.level) ? 4 : "warn".equals(event.data.level) ? 3 : 2;
        Arc.writeLogWithType(logType(), level, event.data.tag, event.data.msg, event.biz,
                event.extra == null ? "" : event.extra.toString(), "");
    }
}
