/*
 * Process-wide static holder for a live-enabled flag, a status code and a timestamp that starts at
 * 0; no field is synchronized.
 */
package com.baidu.homework.livecommon;

import com.meituan.robust.ChangeQuickRedirect;

public class LiveState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enabled = false;
    public static int status;
    private static long timestamp = 0;
    public static long getTimestamp() {
        return timestamp;
    }

    public static void setTimestamp(long t) {
        timestamp = t;
    }

}
