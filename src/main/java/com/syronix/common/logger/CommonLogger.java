package com.syronix.common.logger;

/** The Logger under the name that the app-update and study statistics code uses. */
public class CommonLogger extends Logger {
    public CommonLogger(String name, boolean enabled) {
        super(name, enabled);
    }
}
