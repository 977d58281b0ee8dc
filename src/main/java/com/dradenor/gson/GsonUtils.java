package com.dradenor.gson;

import com.google.gson.Gson;

/**
 * JSON through the shared Gson of GsonFactory.
 */
public final class GsonUtils {
    private GsonUtils() {
    }

    public static Gson getGson() {
        return GsonFactory.getGlobal();
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    /** The parsed object, or null when the text is empty or not of that shape. */
    public static <T> T fromJsonSafe(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
