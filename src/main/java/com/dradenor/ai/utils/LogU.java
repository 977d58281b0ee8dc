package com.dradenor.ai.utils;

import com.syronix.common.logger.Logger;

/**
 * The log of the AI models.
 */
public final class LogU {
    public static final Logger L = new Logger("AiModel", true);

    private LogU() {
    }
}
