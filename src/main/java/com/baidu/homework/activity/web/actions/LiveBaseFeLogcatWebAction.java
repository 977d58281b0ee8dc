package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.log.LiveLog;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * Page action "feLogcat": writes the page's log line ("data": {"level", "tag", "msg"}, as the Arc
 * log actions take it) to the device log at its level.
 */
@FeAction(name = "feLogcat")
public class LiveBaseFeLogcatWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        JSONObject data = params.optJSONObject("data");
        if (data == null) {
            return;
        }
        String level = data.optString("level");
        String tag = data.optString("tag");
        String msg = data.optString("msg");
        if ("err".equals(level)) {
            LiveLog.e(tag, msg, null);
        } else if ("warn".equals(level)) {
            LiveLog.w(tag, msg);
        } else {
            LiveLog.i(tag, msg);
        }
    }
}
