package com.syronix.cache;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.FileUtil2;

import java.io.File;

/** The size of what the app keeps in its cache folders (the system's cache folders of the app). */
public final class CacheHelper {
    private static final CacheHelper INSTANCE = new CacheHelper();

    private CacheHelper() {
    }

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /** The bytes of every file in the app's internal and external cache folders. */
    public long getCacheSize() {
        Context context = AppContextHolder.getContext();
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /** Empties the folders that getCacheSize measures, keeping the folders. */
    public void clearCache() {
        Context context = AppContextHolder.getContext();
        FileUtil2.clearDirectory(context.getCacheDir());
        FileUtil2.clearDirectory(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
