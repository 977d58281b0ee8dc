/*
 * Turns a count of seconds into an "mm:ss" string and splits such a string back into its minute
 * and second parts without a leading zero, for a countdown display. converTime caps the input,
 * then formats it with a UTC SimpleDateFormat. getMinute and getSecond each take that string and
 * split it on ':'.
 */
package com.dradenor.yike.mvp.plugin.timer.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * 计时器功能utils类
 */
public final class TimerUtil {
    private TimerUtil() {

    }

    public static final TimerUtil INSTANCE = new TimerUtil();



    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 3599 s is 59 min 59 s, the largest value "mm:ss" can show, because hours are not printed.
     */
    public static final int maxSecondOfHour = 3599;

    public final String converTime(final int second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(second)}, this, changeQuickRedirect, false, 53817, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // format a duration, not a local clock time
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: 75 becomes 75000 ms, which formats as "01:15"; 4000 is capped to 3599 and
        // formats as "59:59". The cap also keeps the millisecond product well inside int range.
        return simpleDateFormat.format((second >= maxSecondOfHour ? maxSecondOfHour : second) * 1000);
    }

    public final String getMinute(final String msFormat) {
        String minute;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msFormat}, this, changeQuickRedirect, false, 53818, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String minuteStr = "00";
            // A limit of 0 means no limit, so "01:15" splits into ["01","15"]; an empty input
            // gives [""], and "" is then returned as is.
            List p = StringsKt.split((CharSequence) msFormat, new String[]{":"}, false, 0);
            if (p != null) {
                if (p.size() > 0) {
                    // The first piece is the minute part; "00" later becomes "0".
                    minuteStr = (String) p.get(0);
                }
            }

            // drop a leading zero, e.g. "05" -> "5"
            if (minuteStr.length() == 2 && StringsKt.startsWith(minuteStr, "0", false)) {
                minuteStr = minuteStr.substring(1, 2);
            }

            minute = minuteStr;
        }

        return minute;
    }

    public final String getSecond(final String msFormat) {
        String second;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msFormat}, this, changeQuickRedirect, false, 53819, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String secondStr = "00";
            List p = StringsKt.split((CharSequence) msFormat, new String[]{":"}, false, 0);
            if (p != null) {
                if (p.size() > 0) {
                    // The last piece is used, so an input with no ':' returns the same whole
                    // string from both getMinute and getSecond.
                    secondStr = (String) p.get(p.size() - 1);
                }
            }

            // drop a leading zero, e.g. "05" -> "5"
            if (secondStr.length() == 2 && StringsKt.startsWith(secondStr, "0", false)) {
                secondStr = secondStr.substring(1, 2);
            }

            second = secondStr;
        }

        return second;
    }
}
