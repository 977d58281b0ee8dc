/*
 * Turns times into display pieces for the study tab: second-based timestamps become a "M月d日" date
 * string or a day of month, weekday numbers become Chinese numerals, and a day string is checked
 * against today's server date. The public second-based methods multiply by 1000 and hand off to
 * private millisecond helpers. Each method other than weekdayToChinese and the constructor first
 * offers its call to PatchProxy, and when the result isSupported it returns that result instead of
 * running its own body.
 */
package com.syronix.yike.study.tab.util;

import android.text.TextUtils;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DateFormatter INSTANCE = new DateFormatter();

    private DateFormatter() {
    }

    /**
     * Seconds are scaled to milliseconds, e.g. 86400 becomes 86400000, and the date is formatted
     * in the device's default time zone.
     */
    public final String formatDate(long seconds) {
        Object[] args = {new Long(seconds)};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31832, new Class[]{Long.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : formatMillisAsDate(seconds * 1000);
    }

    // True when the given day of month equals today's day according to server time.
    public final boolean isDayOfMonth(String dayOfMonth) {
        Object[] args = {dayOfMonth};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31834, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(dayOfMonth, "dayOfMonth");
        Calendar calendar = Calendar.getInstance();
        // Today comes from server time rather than the device clock, but the day number is taken
        // in the device's default time zone. Only the day is compared, so "5" matches on the 5th
        // of any month.
        calendar.setTimeInMillis(ServerTimeUtils.getServerTimeMillis());
        // The string has no leading zero, so "5" matches and "05" never does.
        return TextUtils.equals(dayOfMonth, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Uses the same seconds-to-milliseconds scaling as formatDate and returns a value from 1 to 31
     * in the device's time zone.
     */
    public final int getDayOfMonth(long seconds) {
        Object[] args = {new Long(seconds)};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31835, new Class[]{Long.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getDayOfMonthFromMillis(seconds * 1000);
    }

    // Maps a Calendar day-of-week value to its Chinese numeral; Monday falls to the default.
    public final String weekdayToChinese(int dayOfWeek) {
        // Any value not matched here, including out-of-range values such as 0 or 8, also yields
        // "一".
        return dayOfWeek != Calendar.SUNDAY ? dayOfWeek != Calendar.TUESDAY ? dayOfWeek != Calendar.WEDNESDAY ? dayOfWeek != Calendar.THURSDAY ? dayOfWeek != Calendar.FRIDAY ? dayOfWeek != Calendar.SATURDAY ? "一" : "六" : "五" : "四" : "三" : "二" : "日";
    }

    private final int getDayOfMonthFromMillis(long millis) {
        Object[] args = {new Long(millis)};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31836, new Class[]{Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private final String formatMillisAsDate(long millis) {
        Object[] args = {new Long(millis)};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31833, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Date date = new Date(millis);
        // Neither "M" nor "d" pads with a zero, so March 5 formats as "3月5日". A new formatter is
        // built on each call.
        String format = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "formatter.format(now)");
        return format;
    }
}
