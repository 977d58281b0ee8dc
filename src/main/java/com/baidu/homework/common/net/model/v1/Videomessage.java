package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat messages of a lesson's video, in blocks of time, that its playback shows. */
public class Videomessage implements Serializable {
    public List<DataListItem> dataList = new ArrayList<DataListItem>();

    public static class DataListItem implements Serializable {
        public List<MsgListItem> msgList = new ArrayList<MsgListItem>();

        /** One chat message of the video. */
        public static class MsgListItem implements Serializable {
            public long uid;
            public String uname = "";
            /** 1 a student, 2 the teacher, 3 an assistant. */
            public int utype;
            public String content = "";
            /** When it was sent, in ms from the video's start. */
            public long time;
        }
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;

        private Input(long courseId, long lessonId, long liveRoomId) {
            this.__aClass = Videomessage.class;
            this.__url = "/course/playback/videomessage";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            return params;
        }
    }
}
