package com.baidu.homework.activity.live.update;

import com.baidu.homework.livecommon.util.GsonUtils;
import com.syronix.common.datastorage.DataStorage;

/**
 * The downloaded update APK that was last handed to the installer and how often, kept across
 * starts so that an install that keeps failing turns to a manual update.
 */
public class ApkInstallInfo {
    private static final String KEY = "APP_UPDATE_APK_INSTALL_INFO";

    public String apkFileName;
    public int installCount;

    public ApkInstallInfo(String apkFileName, int installCount) {
        this.apkFileName = apkFileName;
        this.installCount = installCount;
    }

    /** Keeps the info; null forgets it. */
    public static void store(ApkInstallInfo info) {
        if (info == null) {
            DataStorage.remove(KEY);
        } else {
            DataStorage.putString(KEY, GsonUtils.getGson().toJson(info));
        }
    }

    public static ApkInstallInfo getStoreInfo() {
        String json = DataStorage.getString(KEY);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GsonUtils.getGson().fromJson(json, ApkInstallInfo.class);
    }

    @Override
    public String toString() {
        return "ApkInstallInfo{apkFileName=" + apkFileName + ", installCount=" + installCount + "}";
    }
}
