package com.syronix.arc.gate;

import android.util.Log;

import com.syronix.arc.config.ArcZipMercuryConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's log archive. Lines are written to logcat and kept per log type ("hall", "room",
 * "lcs_record"), stamped with the current user and lesson; a request to send a type to the cloud
 * hands its kept lines to the uploader and starts that type afresh.
 */
public final class Arc {
    /** Takes the lines of one log type when they are sent to the cloud. */
    public interface Uploader {
        void upload(String type, List<String> lines, boolean background);
    }

    private static final Map<String, List<String>> LINES = new HashMap<>();
    private static String userId = "";
    private static String lessonId = "";
    private static boolean backgroundUpload;
    private static ArcZipMercuryConfig scanConfig;
    private static Uploader uploader;

    private Arc() {
    }

    public static synchronized void register(String uid) {
        userId = uid == null ? "" : uid;
    }

    public static synchronized void setUploader(Uploader worker) {
        uploader = worker;
    }

    public static synchronized void logUpdateUserID(String uid) {
        userId = uid == null ? "" : uid;
    }

    public static synchronized void logUpdateLessonID(String lid) {
        lessonId = lid == null ? "" : lid;
    }

    public static synchronized void setBackgroudUpload(boolean background) {
        backgroundUpload = background;
    }

    public static synchronized void prepareScanByConfig(ArcZipMercuryConfig config) {
        scanConfig = config;
    }

    public static synchronized boolean isScanPrepared() {
        return scanConfig != null && scanConfig.total_match == 1;
    }

    public static synchronized void writeLogWithType(String type, int level, String tag, String msg, String ext1, String ext2, String ext3) {
        String line = System.currentTimeMillis() + "|" + level + "|" + userId + "|" + lessonId + "|" + tag + "|" + msg
                + "|" + ext1 + "|" + ext2 + "|" + ext3;
        List<String> lines = LINES.get(type);
        if (lines == null) {
            lines = new ArrayList<>();
            LINES.put(type, lines);
        }
        lines.add(line);
        Log.println(level >= 4 ? Log.ERROR : level == 3 ? Log.WARN : Log.INFO, "Arc-" + type, tag + " " + msg);
    }

    public static synchronized void logWannaToCloudWithType(String type) {
        List<String> lines = LINES.remove(type);
        if (uploader != null && lines != null && !lines.isEmpty()) {
            uploader.upload(type, lines, backgroundUpload);
        }
    }
}
