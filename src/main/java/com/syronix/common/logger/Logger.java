package com.syronix.common.logger;

import android.util.Log;

import com.syronix.common.logger.appender.LogAppender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named log channel. Each line goes to logcat under the channel's name, with the caller's tag
 * in front of the message and any extra values after it; a channel made disabled writes nothing.
 */
public class Logger {
    /** Hear the lines of every enabled channel, besides logcat. */
    private static final List<LogAppender> appenders = new CopyOnWriteArrayList<>();

    private final String name;
    private final boolean enabled;

    public Logger(String name, boolean enabled) {
        this.name = name == null ? "" : name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void v(String tag, String msg, Object... args) {
        print(Log.VERBOSE, tag, msg, args);
    }

    public void d(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public void i(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public void w(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public void e(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public void e(String tag, Throwable t) {
        print(Log.ERROR, tag, String.valueOf(t), t);
    }

    /** Builds the line that the channel writes: "[tag] message extra...". */
    static String format(String tag, String msg, Object... args) {
        StringBuilder sb = new StringBuilder();
        if (tag != null && !tag.isEmpty()) {
            sb.append('[').append(tag).append("] ");
        }
        sb.append(msg);
        if (args != null) {
            for (Object arg : args) {
                sb.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
            }
        }
        return sb.toString();
    }

    private void print(int priority, String tag, String msg, Object... args) {
        if (enabled) {
            String line = format(tag, msg, args);
            Log.println(priority, name, line);
            for (LogAppender appender : appenders) {
                appender.append(priority, name, line);
            }
        }
    }

    public void addAppender(LogAppender appender) {
        if (appender != null && !appenders.contains(appender)) {
            appenders.add(appender);
        }
    }

    public void removeAppender(LogAppender appender) {
        appenders.remove(appender);
    }
}
