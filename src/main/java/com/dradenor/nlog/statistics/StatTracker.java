package com.dradenor.nlog.statistics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of stat values gathered across calls, such as when a code was sent and for which
 * number. getTracker hands out the same tracker for the same name.
 */
public final class StatTracker {
    private static final Map<String, StatTracker> trackers = new HashMap<>();

    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private StatTracker(String name) {
        this.name = name;
    }

    public static synchronized StatTracker getTracker(String name) {
        StatTracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new StatTracker(name);
            trackers.put(name, tracker);
        }
        return tracker;
    }

    public String getName() {
        return name;
    }

    public synchronized StatTracker put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
