package com.baidu.homework.livecommon.baseroom;

/** The type of a room's info answer, that the room caches by course and lesson. */
public interface RoomInfoModel {
}
