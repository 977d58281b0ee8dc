package com.baidu.homework.livecommon.util;

import com.google.gson.Gson;

/** The live module's shared Gson, as {@link GsonUtil} hands it out. */
public class JsonUtils {
    private JsonUtils() {
    }

    public static Gson getInstance() {
        return GsonUtil.getGson();
    }

    public static Gson getGson() {
        return GsonUtil.getGson();
    }
}
