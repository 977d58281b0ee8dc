/*
 * A web bridge action that asks the user for permissions through PermissionX. The answer arrives
 * asynchronously, after the user responds to the system dialogs.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.permissionx.guolindev.PermissionX;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks for the permissions that the page names ("permissions", or one "permission"):
 * {granted, deniedList}; 400 when it names none or the page is no FragmentActivity.
 */
@FeAction(name = "AI_requestPermission")
public final class RequestPermissionAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        List<String> permissions = PermissionParams.permissions(params);
        // PermissionX can only be started from a FragmentActivity, so any other host activity is
        // rejected with the same 400 as an empty list.
        if (permissions.isEmpty() || !(activity instanceof FragmentActivity)) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        // Only permissions that are not yet held are shown to the user. The lambda runs once all
        // answers are in, so the page gets a single reply.
        PermissionX.init((FragmentActivity) activity).permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    Map<String, Object> result = new HashMap<>();
                    result.put("granted", allGranted);
                    // deniedList holds the names the user refused; grantedList is not passed on.
                    result.put("deniedList", deniedList);
                    JSResponse.Companion.result(adInfo, result);
                });
    }
}
