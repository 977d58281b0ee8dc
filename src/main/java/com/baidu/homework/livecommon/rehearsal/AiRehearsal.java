package com.baidu.homework.livecommon.rehearsal;

import com.syronix.common.logger.Logger;

/**
 * The AI rehearsal switch: a dry run of a lesson, in which the network library and the stream
 * player log more. Off unless a rehearsal build turns it on.
 */
public class AiRehearsal {
    public static final Logger logger = new Logger("AiRehearsal", true);
    private static volatile boolean enabled;

    private AiRehearsal() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
