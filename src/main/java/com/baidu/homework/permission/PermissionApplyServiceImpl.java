package com.baidu.homework.permission;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/** The permission requests, done by AndPermission. */
public class PermissionApplyServiceImpl implements IPermissionApplyService {

    @Override
    public void checkPermission(Action<List<String>> onGranted, Action<List<String>> onDenied, String... permissions) {
        AndPermission.with(AppContextHolder.getContext())
                .runtime()
                .permission(permissions)
                .onGranted(onGranted)
                .onDenied(onDenied)
                .start();
    }

    @Override
    public void startSystemSettingPageForResult(Activity activity, int requestCode) {
        AndPermission.with(activity).runtime().setting().start(requestCode);
    }
}
