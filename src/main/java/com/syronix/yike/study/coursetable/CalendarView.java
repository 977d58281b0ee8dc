package com.syronix.yike.study.coursetable;

import java.util.Locale;

/** The date text of the course table's calendar, by which its days and lessons are matched. */
public final class CalendarView {
    private CalendarView() {
    }

    /** The date as "yyyy-MM-dd"; month counts from 0, as Calendar's does. */
    public static String getDateString(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }
}
