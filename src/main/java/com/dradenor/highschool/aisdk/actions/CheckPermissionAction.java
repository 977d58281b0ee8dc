/*
 * A web bridge action that reads the requested permission names through PermissionParams and
 * answers with one boolean through JSResponse. It only checks; it never shows a request dialog.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Whether every permission that the page names ("permissions", or one "permission") is held:
 * {granted}; 400 when it names none.
 */
@FeAction(name = "AI_checkPermission")
public final class CheckPermissionAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        // With no adInfo there is nowhere to send an answer, so the call ends without any
        // response.
        if (activity == null || adInfo == null) {
            return;
        }
        List<String> permissions = PermissionParams.permissions(params);
        // PermissionParams.allGranted returns true for an empty list, so an empty request is
        // rejected here rather than reported as granted.
        if (permissions.isEmpty()) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        JSResponse.Companion.result(adInfo, Collections.singletonMap("granted", PermissionParams.allGranted(activity, permissions)));
    }
}
