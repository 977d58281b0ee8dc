/*
 * Handles the page's call to set this window's own brightness, which overrides the system level
 * for this window only. The value is mapped first, then applied on the UI thread, which sends the
 * answer once the change is made.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.view.WindowManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import org.json.JSONObject;

/**
 * Sets the page window's "brightness" from 0 to 1 (a negative value gives it back to the system);
 * 400 without it.
 */
@FeAction(name = "AI_ChangeScreenBrightness")
public final class SetScreenBrightnessAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        if (params == null || !params.has("brightness")) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        double value = params.optDouble("brightness");
        // A negative value hands control back to the system, and values above 1 are capped, so 1.5
        // becomes 1.
        float brightness = value < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : (float) Math.min(1d, value);
        // Window attributes are changed on the UI thread, and the response is sent only after the
        // change.
        activity.runOnUiThread(() -> {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = brightness;
            activity.getWindow().setAttributes(attributes);
            JSResponse.Companion.response(adInfo, 0);
        });
    }
}
