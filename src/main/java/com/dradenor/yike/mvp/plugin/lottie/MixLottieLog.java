package com.dradenor.yike.mvp.plugin.lottie;

import com.syronix.common.logger.Logger;

/** The log of the room's effect animations. */
public final class MixLottieLog {
    public static final MixLottieLog INSTANCE = new MixLottieLog();
    private final Logger l = new Logger("MixLottie", true);

    private MixLottieLog() {
    }

    public Logger getL() {
        return l;
    }
}
