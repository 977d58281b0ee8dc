/*
 * A web bridge action that reads the system brightness-mode setting and returns its integer as it
 * is.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.provider.Settings;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The system brightness mode: {mode}, 1 automatic, 0 manual.
 */
@FeAction(name = "AI_getBrightnessMode")
public final class GetBrightnessModeAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        // If the setting is absent, the default is the manual constant, so the page gets 0 rather
        // than an error.
        int mode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        JSResponse.Companion.result(adInfo, Collections.singletonMap("mode", mode));
    }
}
