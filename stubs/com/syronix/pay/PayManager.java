/*
 * Stand-in for the maker's payment SDK (com.syronix.pay), which no registry serves: no billing
 * runs. It goes through the set-up steps that the app calls and remembers how far it got; it
 * holds no payment channel, so no payment is ever made or reported as paid.
 */
package com.syronix.pay;

import android.content.Intent;

public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private boolean debug;
    private boolean started;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public PayManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PayManager initSdk() {
        return this;
    }

    public PayManager initChannels() {
        return this;
    }

    public PayManager initPlugins() {
        return this;
    }

    public PayManager initListeners() {
        return this;
    }

    public void start() {
        started = true;
    }

    /** A payment page's result: with no channel there is no payment that it could finish. */
    public void onActivityResult(int resultCode, Intent data) {
    }
}
