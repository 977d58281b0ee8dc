package com.baidu.homework.livecommon.data;

import org.json.JSONObject;

/**
 * The data of the class in progress that the live room shares with its web pages: the room keeps
 * it here and a page asks for it through the requestDataFromNative action. Null while no class
 * has shared any.
 */
public final class ClassCommonData {
    public static JSONObject commonData;

    private ClassCommonData() {
    }
}
