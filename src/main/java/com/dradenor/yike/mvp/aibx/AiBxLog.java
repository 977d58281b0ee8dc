package com.dradenor.yike.mvp.aibx;

import com.syronix.common.logger.Logger;

/**
 * The log of the AI companion (banxue) interactions: the blind box, its views and the answer
 * feedback shown in those lessons.
 */
public final class AiBxLog {
    public static final Logger L = new Logger("AiBx", true);
    /** What the blind box's views show and when they go. */
    public static final Logger L_BOX_UI = new Logger("AiBxBoxUi", true);
    /** What the blind box decides: claimed, closed, audio played. */
    public static final Logger L_BOX_LOGIC = new Logger("AiBxBoxLogic", true);

    private AiBxLog() {
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
