/*
 * Shared helpers for the check and request permission actions. One collects names from the page's
 * JSON; the other tests them against the context.
 */
package com.dradenor.highschool.aisdk.actions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The permissions that a page's request names, and whether the app holds them all. */
final class PermissionParams {
    private PermissionParams() {
    }

    /**
     * Entries of the "permissions" array come first, then the single "permission", and empty ones
     * are dropped. For example, {"permissions":["a",""],"permission":"b"} gives [a, b]. Duplicates
     * are kept, and a null params gives an empty list.
     */
    static List<String> permissions(JSONObject params) {
        List<String> permissions = new ArrayList<>();
        if (params == null) {
            return permissions;
        }
        JSONArray array = params.optJSONArray("permissions");
        for (int i = 0; array != null && i < array.length(); i++) {
            String permission = array.optString(i);
            if (!TextUtils.isEmpty(permission)) {
                permissions.add(permission);
            }
        }
        // optString returns "" for a missing key, so the emptiness test also covers absence.
        String permission = params.optString("permission");
        if (!TextUtils.isEmpty(permission)) {
            permissions.add(permission);
        }
        return permissions;
    }

    /**
     * It stops at the first permission not granted. An empty list returns true, so callers must
     * reject it first.
     */
    static boolean allGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
