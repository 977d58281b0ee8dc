/*
 * Logs payment-flow messages through one shared logger, as info under the tag Pay and as errors,
 * with their exception, under PayResult.
 */
package com.syronix.pay.log;

import com.syronix.common.logger.Logger;

/** The log of the payment flow. */
public final class PayLog {
    private static final Logger LOGGER = new Logger("Pay", true);

    private PayLog() {
    }

    public static void log(String message) {
        LOGGER.i("Pay", message);
    }

    public static void logError(Throwable e) {
        // String.valueOf turns an exception without a message into the text "null", so the logger
        // always gets a string.
        LOGGER.e("PayResult", String.valueOf(e.getMessage()), e);
    }
}
