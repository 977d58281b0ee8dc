/*
 * Handles the page's call to switch the system brightness between automatic and manual. The mode
 * is checked first, then the permission to write system settings, and only then is the setting
 * written.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.provider.Settings;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import org.json.JSONObject;

/**
 * Sets the system brightness "mode" (1 automatic, 0 manual); 403 while the app may not write
 * system settings (see AI_gotoWriteSettings), 400 for another mode.
 */
@FeAction(name = "AI_changeBrightnessMode")
public final class SetBrightnessModeAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        // A missing mode or absent params become -1, which fails the check below and answers 400.
        int mode = params != null ? params.optInt("mode", -1) : -1;
        if (mode != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL && mode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        // This is checked after the mode, so a bad mode answers 400 even when the app may not
        // write settings.
        if (!Settings.System.canWrite(activity)) {
            JSResponse.Companion.response(adInfo, 403);
            return;
        }
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        JSResponse.Companion.response(adInfo, 0);
    }
}
