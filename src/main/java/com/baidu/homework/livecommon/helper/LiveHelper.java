package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.WindowUtil;
import com.baidu.homework.router2.UrlRouter;

import java.util.Locale;

/**
 * Helpers of the live screens: opening pages, the full-screen player window, time texts, and
 * asking before a video plays over the mobile network.
 */
public class LiveHelper {
    private static String uid = "";

    private LiveHelper() {
    }

    /** Lets the window lay out beyond the screen's bounds, so a popup can sit over the bars. */
    public static void prepareWindow(android.app.Activity activity) {
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static boolean isStandaloneApp() {
        return AppVersion.isStandaloneApp();
    }

    /** Login state and the login screen. */
    public static AppVersion getUserApi() {
        return AppVersion.getInstance();
    }

    /** Opens the url with the app's router: a web page, a native page or another app. */
    public static boolean openUrl(Context context, String url) {
        return UrlRouter.open(context, url);
    }

    public static boolean openWebPage(Context context, String url) {
        return openUrl(context, url);
    }

    public static boolean openLink(Context context, String url) {
        return openUrl(context, url);
    }

    /** Keeps the uid of the user that the live module works for. */
    public static void setUid(String value) {
        uid = value == null ? "" : value;
        LiveLog.i("LiveHelper", "uid " + uid);
    }

    /** Takes the uid of the user that is logged in now, or none, for the live module. */
    public static void init() {
        AppVersion version = AppVersion.getInstance();
        setUid(version.isLogin() ? String.valueOf(version.getUid()) : "");
    }

    public static String getUid() {
        return uid;
    }

    /** Writes a line of the host's info into the live log. */
    public static void recordInfo(String info) {
        LiveLog.i("LiveHelper", info);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }

    /** The whole screen, system bars included, in landscape: the longer side as x. */
    public static Point getPadSize(String versionName) {
        Point size = new Point(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        Context context = AppVersion.getContext();
        WindowManager manager = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getRealSize(size);
        }
        return new Point(Math.max(size.x, size.y), Math.min(size.x, size.y));
    }

    /** Hides the system bars for the player (true), or brings them back (false). */
    public static void setSystemUiHidden(Activity activity, boolean hidden) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (hidden) {
            WindowUtil.immersive(decor);
            return;
        }
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setControlsHidden(Activity activity, boolean hidden) {
        setSystemUiHidden(activity, hidden);
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatSeconds(long seconds) {
        long s = Math.max(0, seconds);
        long hours = s / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (s % 3600) / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatDuration(long seconds) {
        return formatSeconds(seconds);
    }

    private static boolean onMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Lets a video play: at once ("true") off the mobile network or when the user already
     * allowed it; else the user is asked, and answers "allow" or, by declining, null.
     */
    public static void checkPlayPermission(Activity activity, boolean allowed, ResultCallback<Object> callback) {
        if (allowed || activity == null || !onMobileNetwork(activity)) {
            callback.callback("true");
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("当前为非WiFi网络，继续播放将消耗流量，是否继续？")
                .setPositiveButton("继续播放", (dialog, which) -> callback.callback("allow"))
                .setNegativeButton("取消", (dialog, which) -> callback.callback(null))
                .setOnCancelListener(dialog -> callback.callback(null))
                .show();
    }

    public static void request4GPlay(Activity activity, boolean allowed, ResultCallback<Object> callback) {
        checkPlayPermission(activity, allowed, callback);
    }
}
