package com.baidu.homework.livecommon.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Formats dates for the profile screens. */
public final class DateFormatUtil {
    private DateFormatUtil() {
    }

    /** The day that lies the given number of days after the time (milliseconds), as yyyy-MM-dd. */
    public static String format(long timeMillis, int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis + TimeUnit.DAYS.toMillis(days)));
    }
}
