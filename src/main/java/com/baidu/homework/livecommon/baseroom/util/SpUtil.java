package com.baidu.homework.livecommon.baseroom.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.GsonUtil;

/**
 * The room's own small store: the trial (audit) time a student has used per lesson, whether the
 * class convention was shown, and free values kept by key (strings as they are, others as JSON).
 */
public class SpUtil {
    private static final String NAME = "live_room_sp";
    private static final String KEY_CONVENTION_SHOWN = "convention_shown";

    private SpUtil() {
    }

    private static SharedPreferences prefs() {
        Context context = AppVersion.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String usedTimeKey(long courseId, long lessonId) {
        return "used_time_" + courseId + "_" + lessonId;
    }

    /** Keeps the seconds of trial time used in the lesson. */
    public static void saveUsedTime(long lessonId, long courseId, int usedSeconds) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(usedTimeKey(courseId, lessonId), usedSeconds).apply();
        }
    }

    /** The seconds of trial time used in the lesson, 0 when none was kept. */
    public static int getUsedDuration(long courseId, long lessonId) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(usedTimeKey(courseId, lessonId), 0);
    }

    public static int getWatchedDuration(long courseId, long lessonId) {
        return getUsedDuration(courseId, lessonId);
    }

    /** The seconds left of a trial of duration seconds when usedTime seconds are used. */
    public static int calculateRemainSeconds(long duration, long usedTime) {
        return (int) (duration - usedTime);
    }

    public static void markConventionShown() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_CONVENTION_SHOWN, true).apply();
        }
    }

    public static void put(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value instanceof String ? (String) value : GsonUtil.getGson().toJson(value)).apply();
        }
    }

    /** The value kept under the key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Class<T> cls) {
        SharedPreferences prefs = prefs();
        String stored = prefs == null ? null : prefs.getString(key, null);
        if (stored == null || cls == String.class) {
            return (T) stored;
        }
        return GsonUtil.getGson().fromJson(stored, cls);
    }
}
