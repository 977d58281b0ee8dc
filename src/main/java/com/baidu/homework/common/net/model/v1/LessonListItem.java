package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** A lesson of a course list; integrateRoomInfo describes the combined room it is held in. */
public class LessonListItem implements Serializable {
    public IntegrateRoomInfo integrateRoomInfo = new IntegrateRoomInfo();

    public static class IntegrateRoomInfo implements Serializable {
    }
}
