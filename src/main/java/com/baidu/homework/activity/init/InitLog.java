package com.baidu.homework.activity.init;

import com.syronix.common.logger.Logger;

/** The logger of the launch screen's flow. */
public final class InitLog {
    public static final Logger logger = new Logger("InitLog", true);

    private InitLog() {
    }
}
