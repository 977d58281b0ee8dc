package com.syronix.common.logger.cache;

import android.content.Context;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtil2;

import java.io.File;

/**
 * Where the app's log files stand, and clearing what it keeps locally: the app's cache folders
 * (system cache and the app's own cache and temporary folders) go with the logs.
 */
public final class LogCacheHelper {

    private LogCacheHelper() {
    }

    /** The folder that holds the log files. */
    public static File getLogDir(Context context) {
        return DirectoryManager.getDirectory(DirectoryManager.DirectoryType.LOG);
    }

    /** Empties the app's cache folders; the log folder is emptied by getLogDir's caller. */
    public static void clearLogs(Context context) {
        FileUtil2.clearDir(context.getCacheDir());
        FileUtil2.clearDir(context.getExternalCacheDir());
        DirectoryManager.cleanUp();
    }
}
