package com.dradenor.yike.mvp.plugin.permission.dialog;

import android.app.Activity;

import com.baidu.homework.router.service.PermissionCallback;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;

/**
 * A room page's permission requests: each shows the permission tip dialog first, then asks the
 * system, and reports the outcome to the callback.
 */
public class PermissionHelper {
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void applyAudioPermissionWithDialog(Activity activity, PermissionCallback callback) {
        PermissionCheckUtil.applyAudioPermission(activity != null ? activity : this.activity, callback);
    }

    public void applyCameraPermissionWithDialog(Activity activity, PermissionCallback callback) {
        PermissionCheckUtil.applyCameraPermission(activity != null ? activity : this.activity, callback);
    }
}
