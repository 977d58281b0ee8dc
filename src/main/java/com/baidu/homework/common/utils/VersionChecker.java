package com.baidu.homework.common.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.livecommon.AppVersion;
import com.dradenor.api.ApiCore;

/**
 * Asks the server, without any dialog, whether a newer app is out, and runs the callback when one
 * is and the page that asked is still there. AppUpdateHelper is the check that offers the update.
 */
public class VersionChecker {
    private VersionChecker() {
    }

    public static void check(final Activity activity, final Runnable onNewVersion) {
        ApiCore.getInstance().checkAppUpdate(activity, Build.MODEL, AppVersion.getInstance().getUid(), status -> {
            if (status != null && !TextUtils.isEmpty(status.apkUrl) && !activity.isFinishing()) {
                onNewVersion.run();
            }
        }, null);
    }
}
