/*
 * A web bridge action that compares a bit mask from the page with the window's current flags,
 * without changing them.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Whether the page's window has all of the WindowManager.LayoutParams "flags" set: {enabled}.
 */
@FeAction(name = "AI_checkWindowFlags")
public final class CheckWindowFlagsAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        // optInt yields 0 when "flags" is missing or not a number, and 0 always answers false.
        int flags = params != null ? params.optInt("flags") : 0;
        int current = activity.getWindow().getAttributes().flags;
        // Every requested bit must be set. For example, flags 0x80 with current 0x81 gives 0x81 &
        // 0x80 = 0x80, so true. Flags 0x81 with current 0x80 gives false.
        JSResponse.Companion.result(adInfo, Collections.singletonMap("enabled", flags != 0 && (current & flags) == flags));
    }
}
