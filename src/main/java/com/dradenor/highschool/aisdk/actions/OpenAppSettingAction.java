/*
 * A web bridge action that opens the system's detail screen for this app. It tells the page only
 * whether that screen could be started.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import org.json.JSONObject;

/**
 * Opens the app's page in the system settings, where the user grants what was denied.
 */
@FeAction(name = "AI_gotoAppSettings")
public final class OpenAppSettingAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        // The "package:" URI picks out this app's own entry in the settings list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        try {
            // startActivity throws a RuntimeException, such as ActivityNotFoundException, when no
            // screen handles the intent; this is answered with 500.
            activity.startActivity(intent);
            // 0 means only that the screen was opened; nothing is known yet about what the user
            // changed there.
            JSResponse.Companion.response(adInfo, 0);
        } catch (RuntimeException e) {
            JSResponse.Companion.response(adInfo, 500);
        }
    }
}
