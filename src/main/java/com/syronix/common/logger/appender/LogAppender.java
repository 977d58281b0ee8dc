package com.syronix.common.logger.appender;

/**
 * Hears the lines that the app's log channels write; an appender overrides what it wants.
 */
public interface LogAppender {
    default void append(int priority, String channel, String line) {
    }
}
