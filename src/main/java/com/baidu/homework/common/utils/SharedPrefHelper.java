package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.syronix.common.datastorage.DataStorage;

/**
 * Typed access to the app's SharedPreferences. A key is an enum constant that names its file (the
 * namespace) and its default value; the value is stored under the constant's name. Gray switches
 * are plain enum constants kept in one file of their own.
 */
public class SharedPrefHelper {
    private static final String SWITCH_FILE = "gray_switches";

    /** A preference key: an enum constant with its namespace and default value. */
    public interface PreferenceKey {
        String name();

        String getNameSpace();

        Object getDefaultValue();
    }

    private static SharedPreferences prefs(String namespace) {
        return AppContextHolder.getContext().getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(PreferenceKey key) {
        return prefs(key.getNameSpace());
    }

    public static boolean getBoolean(PreferenceKey key) {
        Object def = key.getDefaultValue();
        return prefs(key).getBoolean(key.name(), def instanceof Boolean && (Boolean) def);
    }

    public static int getInt(PreferenceKey key) {
        Object def = key.getDefaultValue();
        return prefs(key).getInt(key.name(), def instanceof Number ? ((Number) def).intValue() : 0);
    }

    public static Long getLong(PreferenceKey key) {
        Object def = key.getDefaultValue();
        return prefs(key).getLong(key.name(), def instanceof Number ? ((Number) def).longValue() : 0L);
    }

    public static String getString(PreferenceKey key) {
        Object def = key.getDefaultValue();
        return prefs(key).getString(key.name(), def == null ? null : String.valueOf(def));
    }

    /** The stored text of a key, or its default as text. */
    public static String get(PreferenceKey key) {
        return getString(key);
    }

    public static void putBoolean(PreferenceKey key, boolean value) {
        prefs(key).edit().putBoolean(key.name(), value).apply();
    }

    public static void setBoolean(PreferenceKey key, boolean value) {
        putBoolean(key, value);
    }

    public static void putInt(PreferenceKey key, int value) {
        prefs(key).edit().putInt(key.name(), value).apply();
    }

    public static void putLong(PreferenceKey key, long value) {
        prefs(key).edit().putLong(key.name(), value).apply();
    }

    public static void setLong(PreferenceKey key, long value) {
        putLong(key, value);
    }

    public static void putString(PreferenceKey key, String value) {
        prefs(key).edit().putString(key.name(), value).apply();
    }

    /** Stores a value by its type, as DataStorage writes it; a null removes it. */
    public static void put(PreferenceKey key, Object value) {
        DataStorage.write(prefs(key), key.name(), value);
    }

    public static void save(PreferenceKey key, Object value) {
        put(key, value);
    }

    /** A switch that is a PreferenceKey is kept where getBoolean reads that key. */
    private static SharedPreferences switchPrefs(Enum<?> switchEnum) {
        return switchEnum instanceof PreferenceKey ? prefs((PreferenceKey) switchEnum) : prefs(SWITCH_FILE);
    }

    private static String switchName(Enum<?> switchEnum) {
        if (switchEnum instanceof PreferenceKey) {
            return switchEnum.name();
        }
        return switchEnum.getDeclaringClass().getSimpleName() + "." + switchEnum.name();
    }

    public static boolean hasStoredSwitch(Enum<?> switchEnum) {
        return switchPrefs(switchEnum).contains(switchName(switchEnum));
    }

    /** The stored value of a switch; off until one is stored, unless its key gives a default. */
    public static boolean getSwitchValue(Enum<?> switchEnum) {
        Object def = switchEnum instanceof PreferenceKey ? ((PreferenceKey) switchEnum).getDefaultValue() : null;
        return switchPrefs(switchEnum).getBoolean(switchName(switchEnum), def instanceof Boolean && (Boolean) def);
    }

    public static void setSwitchValue(Enum<?> switchEnum, boolean value) {
        switchPrefs(switchEnum).edit().putBoolean(switchName(switchEnum), value).apply();
    }

    /** Forgets a switch's stored value, so that it reads as its default again. */
    public static void resetSwitch(Enum<?> switchEnum) {
        switchPrefs(switchEnum).edit().remove(switchName(switchEnum)).apply();
    }
}
