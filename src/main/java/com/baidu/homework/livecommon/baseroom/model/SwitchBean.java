package com.baidu.homework.livecommon.baseroom.model;

import org.json.JSONObject;

import java.io.Serializable;

/** Where a room switch leads: the live room to move to, and whether it is an Nm room. */
public class SwitchBean implements Serializable {
    public long toLiveRoomId;
    public boolean isNm;

    /** Reads the switch signal's payload; absent fields stay 0 and false. */
    public static SwitchBean convertSignal(JSONObject json) {
        SwitchBean bean = new SwitchBean();
        if (json != null) {
            bean.toLiveRoomId = json.optLong("toLiveRoomId");
            bean.isNm = json.optInt("isNm") == 1 || json.optBoolean("isNm");
        }
        return bean;
    }
}
