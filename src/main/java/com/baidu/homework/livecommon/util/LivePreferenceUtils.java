package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.livecommon.AppVersion;
import com.google.gson.Gson;
import com.syronix.common.datastorage.DataStorage;

import java.util.HashSet;
import java.util.Set;

/**
 * Typed preferences of the live module. A key is an enum constant that gives its namespace (the
 * preferences file) and its default; the value is stored under the constant's name. Values that
 * are no preference type are stored as JSON.
 */
public class LivePreferenceUtils {
    private static final Gson GSON = new Gson();

    /** A preference key: the file it lives in and the value it has before anything is stored. */
    public interface DefaultValueInterface {
        Object getDefaultValue();

        String getNameSpace();

        /** Whether the value belongs to the signed-in user: such values are kept apart per user. */
        default boolean isUser() {
            return false;
        }
    }

    private LivePreferenceUtils() {
    }

    private static SharedPreferences prefs(DefaultValueInterface key) {
        Context context = AppVersion.getContext();
        if (context == null) {
            return null;
        }
        String name = key.isUser() ? key.getNameSpace() + "_" + AppVersion.getInstance().getUid() : key.getNameSpace();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String name(DefaultValueInterface key) {
        return key.toString();
    }

    public static boolean contains(DefaultValueInterface key) {
        SharedPreferences prefs = prefs(key);
        return prefs != null && prefs.contains(name(key));
    }

    public static String getString(DefaultValueInterface key) {
        Object def = key.getDefaultValue();
        SharedPreferences prefs = prefs(key);
        String fallback = def == null ? null : String.valueOf(def);
        return prefs == null ? fallback : prefs.getString(name(key), fallback);
    }

    public static boolean getBoolean(DefaultValueInterface key) {
        Object def = key.getDefaultValue();
        boolean fallback = def instanceof Boolean && (Boolean) def;
        SharedPreferences prefs = prefs(key);
        return prefs == null ? fallback : prefs.getBoolean(name(key), fallback);
    }

    public static int getInt(DefaultValueInterface key) {
        Object def = key.getDefaultValue();
        int fallback = def instanceof Number ? ((Number) def).intValue() : 0;
        SharedPreferences prefs = prefs(key);
        return prefs == null ? fallback : prefs.getInt(name(key), fallback);
    }

    public static long getLong(DefaultValueInterface key) {
        Object def = key.getDefaultValue();
        long fallback = def instanceof Number ? ((Number) def).longValue() : 0L;
        SharedPreferences prefs = prefs(key);
        return prefs == null ? fallback : prefs.getLong(name(key), fallback);
    }

    public static float getFloat(DefaultValueInterface key) {
        Object def = key.getDefaultValue();
        float fallback = def instanceof Number ? ((Number) def).floatValue() : 0f;
        SharedPreferences prefs = prefs(key);
        return prefs == null ? fallback : prefs.getFloat(name(key), fallback);
    }

    @SuppressWarnings("unchecked")
    public static Set<String> getStringSet(DefaultValueInterface key) {
        Object def = key.getDefaultValue();
        Set<String> fallback = def instanceof Set ? (Set<String>) def : new HashSet<>();
        SharedPreferences prefs = prefs(key);
        Set<String> stored = prefs == null ? null : prefs.getStringSet(name(key), null);
        // A copy, since the set that SharedPreferences hands out must not be changed.
        return new HashSet<>(stored == null ? fallback : stored);
    }

    /** The stored value, read as the type of the key's default. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(DefaultValueInterface key) {
        Object def = key.getDefaultValue();
        if (def instanceof Boolean) {
            return (T) Boolean.valueOf(getBoolean(key));
        } else if (def instanceof Integer) {
            return (T) Integer.valueOf(getInt(key));
        } else if (def instanceof Long) {
            return (T) Long.valueOf(getLong(key));
        } else if (def instanceof Float) {
            return (T) Float.valueOf(getFloat(key));
        } else if (def instanceof Set) {
            return (T) getStringSet(key);
        }
        return (T) getString(key);
    }

    private static void edit(DefaultValueInterface key, Object value) {
        SharedPreferences prefs = prefs(key);
        if (prefs == null) {
            return;
        }
        String name = name(key);
        if (!(value instanceof Set)) {
            DataStorage.write(prefs, name, value);
            return;
        }
        Set<String> set = new HashSet<>();
        for (Object o : (Set<?>) value) {
            set.add(String.valueOf(o));
        }
        prefs.edit().putStringSet(name, set).apply();
    }

    public static void putString(DefaultValueInterface key, String value) {
        edit(key, value);
    }

    public static void setString(DefaultValueInterface key, String value) {
        edit(key, value);
    }

    public static void putBoolean(DefaultValueInterface key, boolean value) {
        edit(key, value);
    }

    public static void setBoolean(DefaultValueInterface key, boolean value) {
        edit(key, value);
    }

    public static void putInt(DefaultValueInterface key, int value) {
        edit(key, value);
    }

    public static void setInt(DefaultValueInterface key, int value) {
        edit(key, value);
    }

    public static void putLong(DefaultValueInterface key, long value) {
        edit(key, value);
    }

    public static void putStringSet(DefaultValueInterface key, Set<String> value) {
        edit(key, value);
    }

    public static void setStringSet(DefaultValueInterface key, Set<String> value) {
        edit(key, value);
    }

    /** Stores the value by its type: a preference type as it is, anything else as JSON. */
    public static void put(DefaultValueInterface key, Object value) {
        edit(key, value);
    }

    public static void setValue(DefaultValueInterface key, Object value) {
        edit(key, value);
    }

    public static void putObject(DefaultValueInterface key, Object value) {
        edit(key, value);
    }

    /** The object stored as JSON under the key, or the key's default when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(DefaultValueInterface key, Class<T> cls) {
        SharedPreferences prefs = prefs(key);
        String json = prefs == null ? null : prefs.getString(name(key), null);
        if (json != null) {
            try {
                T value = GSON.fromJson(json, cls);
                if (value != null) {
                    return value;
                }
            } catch (RuntimeException e) {
                // A value stored in another shape reads as absent.
            }
        }
        Object def = key.getDefaultValue();
        return cls.isInstance(def) ? (T) def : null;
    }

    public static <T> T get(DefaultValueInterface key, Class<T> cls) {
        return getObject(key, cls);
    }

    public static void remove(DefaultValueInterface key) {
        edit(key, null);
    }
}
