package com.baidu.homework.livecommon.helper;

import android.os.StatFs;
import android.text.TextUtils;

/** Sizes of the storage that holds a path, in bytes; 0 when the path is empty or not readable. */
public class StorageHelper {
    private StorageHelper() {
    }

    public static long getTotalSize(String path) {
        StatFs stat = statFs(path);
        return stat == null ? 0 : stat.getTotalBytes();
    }

    public static long getAvailableSpace(String path) {
        StatFs stat = statFs(path);
        return stat == null ? 0 : stat.getAvailableBytes();
    }

    private static StatFs statFs(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new StatFs(path);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
