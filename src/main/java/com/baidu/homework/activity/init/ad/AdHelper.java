package com.baidu.homework.activity.init.ad;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The new-user gift's ad request: the device, screen and user fields of the ad exchange's
 * request, and the report hits (impression and click URLs) that an answer carries.
 */
public final class AdHelper {
    /** The platform number that the ad exchange gives Android. */
    private static final int PLATFORM_ANDROID = 2;

    private AdHelper() {
    }

    public static AdxAdExchange.Input buildInput(String pageId) {
        DisplayMetrics dm = AppContextHolder.getApplication().getResources().getDisplayMetrics();
        LiveUserInfo user = LoginManager.getInstance().getUserInfo();
        int gradeId = user == null ? 0 : user.gradeId;
        String uid = user == null ? "" : String.valueOf(user.uid);
        return AdxAdExchange.Input.buildInput(Build.BRAND, Build.MODEL, "", pageId, PLATFORM_ANDROID, 0, 0, "", 0, 0, 0,
                "", AppContextHolder.getVersionName(), "", 0, 0, 0, dm.widthPixels, dm.heightPixels, "", 0, 0, 0,
                Build.VERSION.RELEASE, dm.density, "", "", "", "", "", "", 0, 0, 0, "", "", 0, 0, 0, "", 0, "", "", "", "",
                0, "", "", 0, "", gradeId, "", "", Build.VERSION.SDK_INT, "", "", uid, "", "", 0, 0, "", 0);
    }

    /** Sends each report URL once, off the main thread; a failed hit is dropped. */
    public static void report(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            TaskExecutor.execute(new Task() {
                @Override
                public void work() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception ignored) {
                        // a lost report is not retried
                    }
                }
            });
        }
    }
}
