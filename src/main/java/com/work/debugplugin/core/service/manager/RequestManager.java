package com.work.debugplugin.core.service.manager;

import com.work.debugplugin.core.service.event.ActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The debug panel's bus: hands each submitted event to the listeners of its type, while it runs
 * (between init and release).
 */
public class RequestManager {

    public interface EventListener {
        void onEvent(ActionEvent event);
    }

    private final Map<Integer, List<EventListener>> listeners = new HashMap<>();
    private volatile boolean running;

    public void init() {
        running = true;
    }

    /** Stops delivery and forgets every listener. */
    public synchronized void release() {
        running = false;
        listeners.clear();
    }

    public synchronized void addListener(int type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(int type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Delivers the event on the calling thread; dropped while the bus doesn't run. */
    public void submit(ActionEvent event) {
        if (!running || event == null) {
            return;
        }
        List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(event.getType());
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (EventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
