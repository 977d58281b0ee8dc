package com.baidu.homework.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/** Files on the device's storage. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Creates the empty file, and its folders; false when it can't be made. */
    public static boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
