/*
 * Deletes files in the app's video_record folder under internal storage once they are more than
 * seven days old, through one shared instance; getRecordDir resolves that folder from any
 * Application.
 */
package com.dradenor.yike.mvp.util.videorecord;

import android.app.Application;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/** Keeps the videos that the student recorded in class, for a week. */
public class VideoRecordHelper {
    public static final String RECORD_DIR = "video_record";
    /**
     * Seven days in milliseconds: 604,800,000.
     */
    static final long KEEP_MS = 7L * 24 * 60 * 60 * 1000;
    private static final VideoRecordHelper INSTANCE = new VideoRecordHelper();

    public static VideoRecordHelper getInstance() {
        return INSTANCE;
    }

    public static File getRecordDir(Application app) {
        return new File(app.getFilesDir(), RECORD_DIR);
    }

    /** Deletes the recorded videos older than a week. */
    public void clearExpiredVideos() {
        Application app = AppContextHolder.getApplication();
        // No application, no folder or a failed listing gives null, so nothing is deleted.
        File[] files = app == null ? null : getRecordDir(app).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - KEEP_MS;
        for (File file : files) {
            // Only plain files, not subfolders; a file from eight days ago is older than oldest
            // and goes, one from six days ago stays.
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
