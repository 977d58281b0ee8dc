package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/** Moves between screens and to other apps: back, home, the browser, the package installer. */
public class ActivityNavigator {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public static Activity getTopActivity() {
        return AppContextHolder.getTopActivity();
    }

    public static int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight(getContext());
    }

    public static void showSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the screen. */
    public static void navigateBack(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Sends the app to the background, to the launcher. */
    public static void goBack(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, home);
    }

    /** Closes every screen of the task and ends the app. */
    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }

    /** Opens a URL in the app that handles it, such as the browser or an app store; false when none does. */
    public static boolean openUrl(String url, Activity activity) {
        if (url == null || url.length() == 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return start(activity, intent);
    }

    /** Downloads an APK through the browser; false when no app takes the URL. */
    public static boolean downloadApk(String url, Activity activity) {
        if (url == null || url.length() == 0) {
            return false;
        }
        return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Hands a downloaded APK to the package installer; false when it could not be handed on. From
     * Android 7 the installer gets it through the app's file provider, as a file link may not leave the app.
     */
    public static boolean installApk(Activity activity, File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(getAppContext(), getAppContext().getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(activity, intent);
    }

    private static boolean start(Context context, Intent intent) {
        Context c = context != null ? context : getContext();
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // No app on the device handles it.
            return false;
        }
    }
}
