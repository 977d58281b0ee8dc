package com.baidu.homework.base;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.dradenor.router.ServiceFactory;

/**
 * The launch screen's permission step: the phone state, which the device id is read from. A
 * held permission goes on at once; otherwise the user is asked and the answer picks the branch.
 */
public final class PermissionHelper {

    private static final String[] LAUNCH_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private PermissionHelper() {
    }

    public static void check(Activity activity, Runnable onGranted, Runnable onDenied) {
        if (ServiceFactory.getService(IPermissionCheckService.class).hasPermissions(LAUNCH_PERMISSIONS)) {
            onGranted.run();
            return;
        }
        ServiceFactory.getService(IPermissionApplyService.class).checkPermission(
                granted -> onGranted.run(), denied -> onDenied.run(), LAUNCH_PERMISSIONS);
    }
}
