package com.syronix.common.logger.manager;

import com.syronix.common.logger.Logger;

/**
 * Holds the app's main log channel, through which appenders are added to every channel.
 */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private final Logger logger = new Logger("app", true);

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public Logger getLogger() {
        return logger;
    }
}
