/*
 * A web bridge action that returns one float brightness, so the page sees what is actually on
 * screen for this window.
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
 * The page's screen brightness from 0 to 1: its window's own when set, else the system's:
 * {brightness}.
 */
@FeAction(name = "AI_GetScreenBrightness")
public final class GetScreenBrightnessAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value (the "no override" default) means the window follows the system,
        // so the system setting is used.
        if (brightness < 0) {
            // The system value runs from 0 to 255 and is scaled to 0–1. For example, 128 gives
            // about 0.502, and a missing setting defaults to 255, which gives 1.0.
            brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        JSResponse.Companion.result(adInfo, Collections.singletonMap("brightness", brightness));
    }
}
