package com.baidu.homework.livecommon.baseroom.util.logger;

import com.syronix.common.logger.Logger;

/** The live room's shared log. */
public class LoggerHolder {
    public static final Logger LOGGER = new Logger("live", true);
}
