/*
 * Stand-in for the process client of the DashVader download core (a native Rust library that no
 * registry serves): it keeps the log callbacks and hands each core log record to them.
 */
package com.zbk.dashvader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DashVaderProcessClient {
    public interface ClientCallback {
        void onLogRecord(String tag, String msg, boolean error, Object exception);
    }

    private static final DashVaderProcessClient INSTANCE = new DashVaderProcessClient();
    private final List<ClientCallback> callbacks = new CopyOnWriteArrayList<>();

    public static DashVaderProcessClient getInstance() {
        return INSTANCE;
    }

    public void addCallback(ClientCallback callback) {
        callbacks.add(callback);
    }

    void log(String tag, String msg) {
        for (ClientCallback callback : callbacks) {
            callback.onLogRecord(tag, msg, false, null);
        }
    }
}
