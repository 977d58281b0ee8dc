/*
 * Listeners register while they wait. notifyConnected copies and clears the list under the lock,
 * then calls each one outside it, so a listener that registers again from onConnected is kept for
 * the next notification rather than the current one.
 */
package com.dradenor.communication.core.connect.listener;

import java.util.ArrayList;
import java.util.List;

/** Tells those that wait for the class-room process when it can be reached. */
public class ServerConnectObserver {
    private static final ServerConnectObserver INSTANCE = new ServerConnectObserver();
    private final List<ConnectListener> listeners = new ArrayList<>();

    public interface ConnectListener {
        void onConnected();
    }

    public static ServerConnectObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ConnectListener listener) {
        // Registering a listener again while it still waits is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Each waiting listener hears once. */
    public void notifyConnected() {
        List<ConnectListener> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ConnectListener listener : waiting) {
            listener.onConnected();
        }
    }
}
