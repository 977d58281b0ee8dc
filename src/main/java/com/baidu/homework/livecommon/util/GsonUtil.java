package com.baidu.homework.livecommon.util;

import com.google.gson.Gson;

/** The one Gson instance that the live module reads and writes its JSON with. */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T jsonToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
