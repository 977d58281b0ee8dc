package com.baidu.homework.activity.live.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.WindowManager;

import com.baidu.homework.base.ResultCallback;

import java.util.Locale;

/** Helpers of the app's video screens: mobile data consent, the status bar and time labels. */
public final class LiveHelper {
    private LiveHelper() {
    }

    /**
     * Asks whether to play over mobile data: the callback gets "allow" when it was already allowed,
     * "true" when the user goes on this time, and "false" when the user declines.
     */
    public static void checkAllow4g(Activity activity, boolean allow4g, ResultCallback<String> callback) {
        if (allow4g) {
            callback.callback("allow");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            callback.callback("false");
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("当前为非Wi-Fi网络，继续播放将消耗流量")
                .setCancelable(false)
                .setPositiveButton("继续播放", (dialog, which) -> callback.callback("true"))
                .setNegativeButton("取消", (dialog, which) -> callback.callback("false"))
                .show();
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True hides the status bar while the player's own controls are hidden; false shows it. */
    public static void setControlsVisible(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** 65 gives "01:05", 3725 gives "1:02:05". */
    public static String formatSeconds(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs) : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
