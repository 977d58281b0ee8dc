/*
 * Answers permission questions through AndPermission: plain grant checks against the application
 * context, a "don't ask again" check that needs the activity currently on screen, and a strict
 * check that tries the guarded feature itself.
 */
package com.baidu.homework.permission;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.checker.StrictChecker;

/** The permission checks, done by AndPermission. */
public class PermissionCheckServiceImpl implements IPermissionCheckService {

    @Override
    public boolean hasPermissions(String... permissions) {
        return AndPermission.hasPermissions(AppContextHolder.getContext(), permissions);
    }

    @Override
    public boolean hasAlwaysDeniedPermission(String... permissions) {
        Activity activity = AppContextHolder.getCurrentActivity();
        // With no current activity this answers false without asking AndPermission.
        return activity != null && AndPermission.hasAlwaysDeniedPermission(activity, permissions);
    }

    @Override
    public boolean strictCheck(String... permissions) {
        // A new StrictChecker is built on each call and run against the application context, not
        // an activity.
        return new StrictChecker().hasPermission(AppContextHolder.getContext(), permissions);
    }
}
