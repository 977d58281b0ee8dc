package com.work.debugplugin.config.callback;

/**
 * Receives the actions that the debug panel sends to the host: the action's name and its
 * parameters as JSON text.
 */
public interface ActionCallback {
    void onAction(String action, String data);
}
