/*
 * Throttles error logging per tag, writing through the shared LogcatLimit logger at most once per
 * interval; that logger must already be set by LogcatLimit.
 */
package com.dradenor.yike.mvp.util;

import static com.dradenor.yike.mvp.util.LogcatLimit.L;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class LogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the last log time in ms for each tag; starting a new tag at 0 makes its first call
     * log.
     */
    static ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

    public static void perLog(String tag, String msg, int time) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(time)}, null, changeQuickRedirect, true, 55673, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (times.get(tag) == null) {
            times.put(tag, 0l);
        }

        // Intervals of 1 to 49 ms become 50, and zero or less logs on every call; with 20, a tag
        // logged at 1000 is skipped at 1040 and logs again at 1050.
        if (time < 50 && time > 0) {
            time = 50;
        } else if (time <= 0) {
            L.e(tag, msg);
            return;
        }

        if (System.currentTimeMillis() - times.get(tag) >= time) {
            L.e(tag, msg);
            times.put(tag, System.currentTimeMillis());
        }
    }
}
