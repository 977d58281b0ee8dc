package com.work.debugplugin.config.callback;

import com.work.debugplugin.core.message.signal.console.SignalConsoleItem;

/**
 * Receives a signal that the debug panel sends to the host to be handled as if it had arrived:
 * its sign number and content.
 */
public interface SignTestCallback {
    void onSignTest(SignalConsoleItem item);
}
