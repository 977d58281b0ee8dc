package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** One live room of a lesson's video map, with the room's chat state. */
public class Videomap implements Serializable {
    public long liveRoomId = 0;
    public T007Msg t007Msg = new T007Msg();

    public static class T007Msg implements Serializable {
        /** 1 while the room's chat is shut. */
        public int banMsg = 0;
    }
}
