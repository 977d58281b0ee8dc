package com.dradenor.yike.ai.teaching;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.common.logger.Logger;

/** Base of the AI teaching room's screens; l is the room's shared log. */
public class AITeachingBaseActivity extends LiveBaseActivity {
    public static final Logger l = new Logger("AITeaching", true);
}
