package com.syronix.common.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in one SharedPreferences file. A key is a string or a
 * preference constant (an enum), stored under its name. The application hands in its context
 * once with {@link #init(Context)}.
 */
public final class DataStorage {
    private static final String FILE = "data_storage";
    private static SharedPreferences prefs;

    private DataStorage() {
    }

    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("DataStorage.init(context) was not called");
        }
        return prefs;
    }

    static String name(Object key) {
        return String.valueOf(key);
    }

    public static boolean contains(Object key) {
        return prefs().contains(name(key));
    }

    public static void remove(Object key) {
        prefs().edit().remove(name(key)).apply();
    }

    public static boolean getBoolean(Object key) {
        return prefs().getBoolean(name(key), false);
    }

    public static void putBoolean(Object key, boolean value) {
        prefs().edit().putBoolean(name(key), value).apply();
    }

    public static void setBoolean(Object key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean readBoolean(Object key) {
        return getBoolean(key);
    }

    public static void writeBoolean(Object key, boolean value) {
        putBoolean(key, value);
    }

    /** A flag that stays up until it is set down: true for a key never written. */
    public static boolean getFlag(Object key) {
        return prefs().getBoolean(name(key), true);
    }

    public static void setFlag(Object key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(Object key) {
        return prefs().getString(name(key), "");
    }

    public static void putString(Object key, String value) {
        prefs().edit().putString(name(key), value).apply();
    }

    public static void setString(Object key, String value) {
        putString(key, value);
    }

    public static String get(Object key) {
        return getString(key);
    }

    public static void put(Object key, String value) {
        putString(key, value);
    }

    public static int getInt(Object key) {
        return prefs().getInt(name(key), 0);
    }

    public static int readInt(Object key) {
        return getInt(key);
    }

    public static void putInt(Object key, int value) {
        prefs().edit().putInt(name(key), value).apply();
    }

    public static void put(Object key, int value) {
        putInt(key, value);
    }

    public static void save(Object key, int value) {
        putInt(key, value);
    }

    public static long getLong(Object key) {
        return prefs().getLong(name(key), 0L);
    }

    public static long readLong(Object key) {
        return getLong(key);
    }

    public static void putLong(Object key, long value) {
        prefs().edit().putLong(name(key), value).apply();
    }

    public static void put(Object key, long value) {
        putLong(key, value);
    }

    public static void save(Object key, long value) {
        putLong(key, value);
    }
}
