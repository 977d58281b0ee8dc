package com.baidu.homework.livecommon.util;

import com.google.gson.Gson;

/** The live module's shared Gson, as {@link GsonUtil} hands it out. */
public class GsonUtils {
    private GsonUtils() {
    }

    public static Gson getGson() {
        return GsonUtil.getGson();
    }
}
