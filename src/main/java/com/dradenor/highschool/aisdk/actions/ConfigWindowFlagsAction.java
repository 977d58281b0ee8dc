/*
 * A web bridge action that changes the window flags of the hosting activity, and answers 0 only
 * after the change is applied.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import org.json.JSONObject;

/**
 * Sets ("enable" true) or clears the WindowManager.LayoutParams "flags" on the page's window,
 * such as keeping the screen on; 400 without flags.
 */
@FeAction(name = "AI_configWindowFlags")
public final class ConfigWindowFlagsAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        int flags = params != null ? params.optInt("flags") : 0;
        // A zero mask would change nothing, so it is rejected. A non-zero mask also proves params
        // is non-null for the optBoolean call below.
        if (flags == 0) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        // If "enable" is missing, the flags are set rather than cleared.
        boolean enable = params.optBoolean("enable", true);
        // Window flags must be changed on the UI thread. The response waits inside the same
        // runnable, so the page hears back only after the change.
        activity.runOnUiThread(() -> {
            if (enable) {
                activity.getWindow().addFlags(flags);
            } else {
                activity.getWindow().clearFlags(flags);
            }
            JSResponse.Companion.response(adInfo, 0);
        });
    }
}
