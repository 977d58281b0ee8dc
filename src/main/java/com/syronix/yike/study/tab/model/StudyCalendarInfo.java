/*
 * Holds the state of one day cell in a study calendar: the Calendar value, a week label, the
 * day-of-month text, a second day string, a format string and the lesson attached to that day. Two
 * answers are computed from other fields: getHasLivingData checks livingLessonInfo, and isToday
 * checks the dayOfMonth text. The String setters let a Robust patch run first and then reject
 * null, so the string fields start and stay non-null.
 */
package com.syronix.yike.study.tab.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Calendar;

public final class StudyCalendarInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, because nothing initializes it and setCalendar accepts null.
     */
    private Calendar calendar;

    public final Calendar getCalendar() {
        return this.calendar;
    }

    public final void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    private String week = "";

    public final String getWeek() {
        return this.week;
    }

    public final void setWeek(String week) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{week}, this, changeQuickRedirect, false, 31739, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Throws on null, which keeps week non-null for every reader.
        Intrinsics.checkNotNullParameter(week, "<set-?>");
        this.week = week;
    }

    private String dayOfMonth = "";

    public final String getDayOfMonth() {
        return this.dayOfMonth;
    }

    public final void setDayOfMonth(String dayOfMonth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dayOfMonth}, this, changeQuickRedirect, false, 31740, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(dayOfMonth, "<set-?>");
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Kept as a String despite its name, and its setter rejects null like the others.
     */
    private String dayOfMonthInt = "";

    public final String getDayOfMonthInt() {
        return this.dayOfMonthInt;
    }

    public final void setDayOfMonthInt(String dayOfMonthInt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dayOfMonthInt}, this, changeQuickRedirect, false, 31741, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(dayOfMonthInt, "<set-?>");
        this.dayOfMonthInt = dayOfMonthInt;
    }

    private String format = "";

    public final String getFormat() {
        return this.format;
    }

    public final void setFormat(String format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 31742, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(format, "<set-?>");
        this.format = format;
    }

    public final void setHasLivingData(boolean hasLivingData) {
        this.hasLivingData = hasLivingData;
    }


    private boolean hasLivingData;

    // derived from the attached lesson, not from the stored flag
    public final boolean getHasLivingData() {
        boolean hasData;
        // Compares against null only and does not look at the lesson's own contents.
        hasData = this.livingLessonInfo != null;
        return hasData;
    }

    private boolean isToday;


    public final void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    // today's cell shows "今" instead of a day number
    public final boolean isToday() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31743, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // TextUtils.equals would treat two nulls as equal, but dayOfMonth is never null. So only
        // the exact text "今" gives true, and "12" gives false.
        return TextUtils.equals(this.dayOfMonth, "今");
    }

    private LivingLessonInfo livingLessonInfo;

    public final LivingLessonInfo getLivingLessonInfo() {
        return this.livingLessonInfo;
    }

    /**
     * Accepts null, which detaches the lesson and turns getHasLivingData back to false.
     */
    public final void setLivingLessonInfo(LivingLessonInfo livingLessonInfo) {
        this.livingLessonInfo = livingLessonInfo;
    }
}
