package com.baidu.homework.livecommon.baseroom.log.config;

import com.syronix.common.logger.Logger;

/** The logger of the room and of the pages that lead into it (the home page logs through it). */
public class RoomLogger {
    public static final Logger LOGGER = new Logger("room", true);

    private RoomLogger() {
    }
}
