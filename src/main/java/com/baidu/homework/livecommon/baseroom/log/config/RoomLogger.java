package com.baidu.homework.livecommon.baseroom.log.config;

import com.syronix.common.logger.Logger;

/** The logger that the room and its entry pages write to. */
public class RoomLogger {
    public static final Logger LOGGER = new Logger("room", true);

    private RoomLogger() {
    }
}
