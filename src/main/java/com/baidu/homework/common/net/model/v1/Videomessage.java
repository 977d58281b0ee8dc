package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The chat messages of a lesson's video, in blocks of time, that its playback shows. */
public class Videomessage implements Serializable {
    public List<DataListItem> dataList = new ArrayList<DataListItem>();

    public static class DataListItem implements Serializable {
        public List<MsgListItem> msgList = new ArrayList<MsgListItem>();

        /** One chat message of the video. */
        public static class MsgListItem implements Serializable {
        }
    }
}
