package com.dradenor.yike.mvp.aibx;

import com.syronix.common.logger.Logger;

/**
 * The log of the AI companion (banxue) interactions: the blind box, its views and the answer
 * feedback shown in those lessons.
 */
public final class AiBxLog {
    public static final Logger L = new Logger("AiBx", true);

    private AiBxLog() {
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
