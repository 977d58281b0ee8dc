package com.syronix.common.logger;

/** A Logger named after a class, for callers that log a message without a tag. */
public class Log extends Logger {
    public Log(Class<?> owner, boolean enabled) {
        super(owner.getSimpleName(), enabled);
    }

    public void e(String msg) {
        e("", msg);
    }
}
