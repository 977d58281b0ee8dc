package com.baidu.homework.livecommon.baseroom;

import com.baidu.homework.livecommon.baseroom.data.PortData;

/** A room screen that tells which course and lesson it shows. */
public interface PortDataHolder {
    PortData getPortData();
}
