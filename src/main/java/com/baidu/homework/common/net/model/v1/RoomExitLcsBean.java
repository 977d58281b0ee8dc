package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The room signal that sends the student out of the room: the notice to show and its kind. */
public class RoomExitLcsBean implements Serializable {
    public String content = "";
    public int noticeType = 0;
}
