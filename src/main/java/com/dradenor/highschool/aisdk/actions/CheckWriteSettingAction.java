/*
 * A web bridge action that reports whether the system's "modify system settings" permission is
 * held, so the page knows whether to call AI_gotoWriteSettings first.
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
 * Whether the app may write system settings: {canWrite}.
 */
@FeAction(name = "AI_checkWriteSettingsState")
public final class CheckWriteSettingAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        // This is a special permission that checkSelfPermission does not report, so
        // Settings.System.canWrite is used instead.
        JSResponse.Companion.result(adInfo, Collections.singletonMap("canWrite", Settings.System.canWrite(activity)));
    }
}
