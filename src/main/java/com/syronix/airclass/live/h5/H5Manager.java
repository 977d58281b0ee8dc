package com.syronix.airclass.live.h5;

import com.baidu.homework.livecommon.config.LcsModel;

import org.json.JSONObject;

/** Answers questions about the room's web pages that the room's signals carry. */
public class H5Manager {
    private static final H5Manager INSTANCE = new H5Manager();

    public static H5Manager getInstance() {
        return INSTANCE;
    }

    /** A class PK runs when the signal's web data asks for it (webBudelData.needPk is 1). */
    public boolean isPkAvailable(LcsModel classInfo) {
        if (classInfo == null || classInfo.data == null) {
            return false;
        }
        try {
            JSONObject web = new JSONObject(classInfo.data).optJSONObject("webBudelData");
            return web != null && web.optInt("needPk") == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
