/*
 * A web bridge action that reports the app's own version name from PackageManager, since the SDK
 * has no version of its own.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The version of the SDK that answers these actions, which ships inside the app: the app's
 * version name, {version}.
 */
@FeAction(name = "AI_getHighSchoolAISdkVersionAction")
public final class GetHighSchoolAISdkVersionAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        String version;
        try {
            // Flags 0 request no extra package details; only versionName is read.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Asking about the app's own package should normally succeed, but a failure still
            // answers with "" instead of leaving the page without a reply.
            version = "";
        }
        // versionName can be null, so null is also sent as "".
        JSResponse.Companion.result(adInfo, Collections.singletonMap("version", version == null ? "" : version));
    }
}
