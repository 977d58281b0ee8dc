package com.baidu.homework.livecommon.baseroom;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.common.logger.Logger;

/**
 * The base of the class-room screens. A room screen is never the host that the room-entry steps
 * start from.
 */
public abstract class RoomBaseActivity extends LiveBaseActivity {
    public static final Logger L = new Logger("RoomBaseActivity", true);
}
