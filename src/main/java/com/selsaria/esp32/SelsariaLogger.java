package com.selsaria.esp32;

import android.util.Log;

/**
 * 日志: writes under the simple name of the class that owns it
 */
public class SelsariaLogger {
    private final String tag;

    public SelsariaLogger(Class<?> owner) {
        this.tag = owner.getSimpleName();
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
