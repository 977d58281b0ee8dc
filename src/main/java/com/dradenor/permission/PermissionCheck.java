package com.dradenor.permission;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/** Checks and asks for runtime permissions through AndPermission. */
public class PermissionCheck {

    private PermissionCheck() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return context != null && AndPermission.hasPermissions(context, permissions);
    }

    /** Asks for the permissions; granted or denied is called with them when the user answers. */
    public static void checkPermission(Activity activity, Action<List<String>> granted,
                                       Action<List<String>> denied, String... permissions) {
        AndPermission.with(activity).runtime().permission(permissions).onGranted(granted).onDenied(denied).start();
    }
}
