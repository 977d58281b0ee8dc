package com.baidu.homework.livecommon.baseroom.flow.step;

import com.syronix.common.logger.Logger;

/** The steps of entering a room, and their shared log. */
public abstract class BaseStep {
    public static Logger L = new Logger("EnterRoomStep", true);
}
