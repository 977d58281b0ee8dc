package com.baidu.homework.livecommon.util;

import android.text.TextUtils;

/** Reads a lesson length given as seconds ("5400") or as clock time ("1:30:00", "90:00"). */
public class DurationUtil {
    private DurationUtil() {
    }

    /** The length in seconds; 0 when the text is empty or not a duration. */
    public static long parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
