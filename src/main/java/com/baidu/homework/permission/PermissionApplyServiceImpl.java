/*
 * Passes permission requests and trips to the settings page on to AndPermission or to the system.
 * checkPermission asks for runtime permissions through the application context and reports through
 * the two actions. The settings methods either let the library report back by request code, or
 * open the app's details page and watch the app's activities to notice the return.
 */
package com.baidu.homework.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingPage;

import java.util.List;

/** The permission requests, done by AndPermission. */
public class PermissionApplyServiceImpl implements IPermissionApplyService {

    @Override
    public void checkPermission(Action<List<String>> onGranted, Action<List<String>> onDenied, String... permissions) {
        // The request runs from the application context, so any screen may call it; onGranted or
        // onDenied receives the permission list.
        AndPermission.with(AppContextHolder.getContext())
                .runtime()
                .permission(permissions)
                .onGranted(onGranted)
                .onDenied(onDenied)
                .start();
    }

    @Override
    public void startSystemSettingPageForResult(Activity activity, int requestCode) {
        // The settings page is opened from the given activity under requestCode.
        AndPermission.with(activity).runtime().setting().start(requestCode);
    }

    @Override
    public void startSystemSettingPageForResult(SettingPage.ComebackAction comeback) {
        Application app = AppContextHolder.getApplication();
        // The first screen of the app that resumes after the settings page tells the caller.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Set by the first pause of any activity, as when the current screen gives way to the
            // settings page.
            private boolean left;

            @Override public void onActivityPaused(Activity activity) { left = true; }
            @Override public void onActivityResumed(Activity activity) {
                // A resume before any pause is not a return from settings and is ignored.
                if (!left) return;
                // Unregistering before the callback makes it run once; later resumes find no
                // listener.
                app.unregisterActivityLifecycleCallbacks(this);
                comeback.onAction();
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null));
        // The application context is not an activity, so starting from it needs a new task.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
