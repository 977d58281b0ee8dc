package com.baidu.homework.permission.api;

import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.SettingPage;

import java.util.List;

/** Asks the user for runtime permissions. */
public interface IPermissionApplyService {
    void checkPermission(Action<List<String>> onGranted, Action<List<String>> onDenied, String... permissions);

    /** Opens the app's permission settings; the result comes back with this request code. */
    void startSystemSettingPageForResult(Activity activity, int requestCode);

    /** Opens the app's permission settings from the current screen; comeback runs once the user is back in the app. */
    void startSystemSettingPageForResult(SettingPage.ComebackAction comeback);
}
