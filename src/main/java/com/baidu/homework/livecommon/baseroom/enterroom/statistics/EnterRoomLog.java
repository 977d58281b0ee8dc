/*
 * A static facade that sends every enter-room message through one shared Logger, tagged with the
 * same flow label at debug, warn, info or error level.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.syronix.common.logger.Logger;

public class EnterRoomLog {

    /**
     * Created once when the class loads and shared by all the static methods.
     */
    private static final Logger logger = new Logger("ERLog_enter", true);

    public static void debug(String content) {
        logger.d("进教室流程", content);
    }

    public static void warn(String content) {
        logger.w("进教室流程", content);
    }

    public static void info(String content) {
        logger.i("进教室流程", content);
    }

    public static void error(String content) {
        logger.e("进教室流程", content);
    }

    public static void log(String content) {
        info(content);
    }

    /** A message that the flow drops on purpose, kept at debug level. */
    public static void logFiltered(String content) {
        debug(content);
    }

    public static void logUnused(String content) {
    }
}
