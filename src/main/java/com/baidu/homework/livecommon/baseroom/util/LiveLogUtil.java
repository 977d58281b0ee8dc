package com.baidu.homework.livecommon.baseroom.util;

import com.syronix.common.logger.Logger;

/** The live room's shared logger. */
public final class LiveLogUtil {
    public static final Logger logger = new Logger("LiveRoom", true);

    private LiveLogUtil() {
    }
}
