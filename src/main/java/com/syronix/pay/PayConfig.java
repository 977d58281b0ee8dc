package com.syronix.pay;

/**
 * Stand-in for the billing service's switch between its two WeChat pay handlers: the old
 * handler, which answers unpaid, always takes the result.
 */
public final class PayConfig {
    private PayConfig() {
    }

    public static boolean useNewSdk() {
        return false;
    }
}
