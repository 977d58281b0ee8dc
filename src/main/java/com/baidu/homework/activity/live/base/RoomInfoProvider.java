package com.baidu.homework.activity.live.base;

import java.util.HashMap;

/** A room page that hands out the common fields of its room, for the reports made from it. */
public interface RoomInfoProvider {
    HashMap<String, Object> getRoomCommonInfo();
}
