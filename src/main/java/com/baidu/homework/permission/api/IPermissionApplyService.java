package com.baidu.homework.permission.api;

import android.app.Activity;

import com.yanzhenjie.permission.Action;

import java.util.List;

/** Asks the user for runtime permissions. */
public interface IPermissionApplyService {
    void checkPermission(Action<List<String>> onGranted, Action<List<String>> onDenied, String... permissions);

    /** Opens the app's permission settings; the result comes back with this request code. */
    void startSystemSettingPageForResult(Activity activity, int requestCode);
}
