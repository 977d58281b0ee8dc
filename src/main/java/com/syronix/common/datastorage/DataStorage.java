package com.syronix.common.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.Gson;
import com.syronix.common.datastorage.mmkv.MMKVProvider;
import com.syronix.common.datastorage.store.LoadMoreEvent;
import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store. A plain key (a string, or any other constant by its name) lives in
 * one common preferences file; a store key ({@link LoadMoreEvent}) lives in its own file under its
 * own name with its own default; a live-module key is kept by {@link LivePreferenceUtils}, so both
 * see the same value. Values that are no preference type are kept as JSON.
 */
public final class DataStorage {
    private static final String FILE = "data_storage";
    private static final Gson GSON = new Gson();
    private static Context context;

    private DataStorage() {
    }

    /** Set up at the application's start; until then the context holder's context is used. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
    }

    /** The app's default MMKV store, which the store statistics measure. */
    public static MMKV defaultMMKV() {
        return MMKVProvider.defaultMMKV();
    }

    private static SharedPreferences prefs(String file) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(LoadMoreEvent key) {
        return prefs(key.getNameSpace());
    }

    /** Writes a value by its type: a null removes it, text as text, other objects as JSON. */
    public static void write(SharedPreferences prefs, String name, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(name);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof CharSequence) {
            editor.putString(name, value.toString());
        } else {
            editor.putString(name, GSON.toJson(value));
        }
        editor.apply();
    }

    /** The value stored under the name, read as cls; def when there is none or it has another shape. */
    @SuppressWarnings("unchecked")
    private static <T> T read(SharedPreferences prefs, String name, Class<T> cls, Object def) {
        Object stored = prefs.getAll().get(name);
        if (stored == null) {
            return (T) def;
        }
        Class<?> boxed = box(cls);
        if (boxed.isInstance(stored)) {
            return (T) stored;
        }
        if (stored instanceof String) {
            try {
                return (T) GSON.fromJson((String) stored, boxed);
            } catch (RuntimeException e) {
                return (T) def;
            }
        }
        return (T) def;
    }

    private static Class<?> box(Class<?> cls) {
        if (cls == Boolean.TYPE) {
            return Boolean.class;
        } else if (cls == Integer.TYPE) {
            return Integer.class;
        } else if (cls == Long.TYPE) {
            return Long.class;
        } else if (cls == Float.TYPE) {
            return Float.class;
        }
        return cls;
    }

    // Plain keys.

    static String name(Object key) {
        return String.valueOf(key);
    }

    private static SharedPreferences common() {
        return prefs(FILE);
    }

    public static boolean getBoolean(Object key) {
        return read(common(), name(key), Boolean.class, false);
    }

    public static void putBoolean(Object key, boolean value) {
        write(common(), name(key), value);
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
        return read(common(), name(key), Boolean.class, true);
    }

    public static void setFlag(Object key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(Object key) {
        return read(common(), name(key), String.class, "");
    }

    public static void putString(Object key, String value) {
        write(common(), name(key), value);
    }

    public static void setString(Object key, String value) {
        putString(key, value);
    }

    public static String get(Object key) {
        return getString(key);
    }

    public static <T> T get(Object key, Class<T> cls) {
        return read(common(), name(key), cls, null);
    }

    public static int getInt(Object key) {
        return read(common(), name(key), Integer.class, 0);
    }

    public static int readInt(Object key) {
        return getInt(key);
    }

    public static void putInt(Object key, int value) {
        write(common(), name(key), value);
    }

    public static long getLong(Object key) {
        return read(common(), name(key), Long.class, 0L);
    }

    public static long readLong(Object key) {
        return getLong(key);
    }

    public static void putLong(Object key, long value) {
        write(common(), name(key), value);
    }

    /** Stores the value by its type: a preference type as it is, anything else as JSON. */
    public static void put(Object key, Object value) {
        write(common(), name(key), value);
    }

    public static void save(Object key, Object value) {
        put(key, value);
    }

    public static void remove(Object key) {
        write(common(), name(key), null);
    }

    // Store keys.

    public static boolean getBoolean(LoadMoreEvent key) {
        return read(prefs(key), key.getKey(), Boolean.class, key.getDefaultValue());
    }

    public static void setBoolean(LoadMoreEvent key, boolean value) {
        write(prefs(key), key.getKey(), value);
    }

    public static String getString(LoadMoreEvent key) {
        return read(prefs(key), key.getKey(), String.class, key.getDefaultValue());
    }

    public static void setString(LoadMoreEvent key, String value) {
        write(prefs(key), key.getKey(), value);
    }

    public static void put(LoadMoreEvent key, Object value) {
        write(prefs(key), key.getKey(), value);
    }

    public static void save(LoadMoreEvent key, Object value) {
        put(key, value);
    }

    public static <T> T get(LoadMoreEvent key, Class<T> cls) {
        return read(prefs(key), key.getKey(), cls, key.getDefaultValue());
    }

    // Live-module keys, kept where the live module keeps them.

    public static boolean getBoolean(LivePreferenceUtils.DefaultValueInterface key) {
        return LivePreferenceUtils.getBoolean(key);
    }

    public static void putBoolean(LivePreferenceUtils.DefaultValueInterface key, boolean value) {
        LivePreferenceUtils.putBoolean(key, value);
    }

    public static void setBoolean(LivePreferenceUtils.DefaultValueInterface key, boolean value) {
        LivePreferenceUtils.putBoolean(key, value);
    }

    public static void putObject(LivePreferenceUtils.DefaultValueInterface key, Object value) {
        LivePreferenceUtils.putObject(key, value);
    }

    public static void save(LivePreferenceUtils.DefaultValueInterface key, Object value) {
        LivePreferenceUtils.putObject(key, value);
    }

    /** The value under the key as cls: a preference type is read by the key's default, any other from JSON. */
    public static <T> T getObject(LivePreferenceUtils.DefaultValueInterface key, Class<T> cls) {
        Class<?> boxed = box(cls);
        if (Number.class.isAssignableFrom(boxed) || boxed == Boolean.class || boxed == String.class) {
            return LivePreferenceUtils.getValue(key);
        }
        return LivePreferenceUtils.getObject(key, cls);
    }
}
