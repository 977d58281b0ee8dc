package com.baidu.homework.livecommon.cache;

import java.util.concurrent.ConcurrentHashMap;

/** Values that the live module keeps in memory by key while the app runs; an absent key reads as "". */
public class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        Object value = values.get(key);
        return value == null ? "" : value;
    }
}
