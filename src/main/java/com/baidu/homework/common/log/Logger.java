package com.baidu.homework.common.log;

import android.util.Log;

/** A named debug log of a screen: its lines go to the system log under its name. */
public final class Logger {
    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void debug(String message) {
        Log.d(name, message);
    }
}
