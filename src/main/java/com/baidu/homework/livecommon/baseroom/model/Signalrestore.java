package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer of /liveui/student/classroom/signalrestore: the state of the room's features and
 * the signal packs of its pages, so that a student who enters late starts from where the room is.
 */
public class Signalrestore implements Serializable {
    /** The page the room shows now. */
    public String curPage = "";
    public FeatureStatus featureStatus = new FeatureStatus();
    public List<PageDataItem> pageData = new ArrayList<>();
    /** The highest pack id of the pages, set when the answer is taken. */
    public long maxPackId;

    public static class FeatureStatus implements Serializable {
        /** 1 while the student may talk. */
        public int canTalk;
        public Chat chat = new Chat();
        public ChatOnlySeeTeacher chatOnlySeeTeacher = new ChatOnlySeeTeacher();

        /** Who is shut up: the whole room, one class, or the student alone. */
        public static class Chat implements Serializable {
            public ShutUp liveRoom;
            public ShutUp singleClass;
            public ShutUp individual;
        }

        /** One shut-up: on (1) or off (0), and the scene it applies to. */
        public static class ShutUp implements Serializable {
            public int status = -1;
            public long scene;
        }

        /** Whether the student sees only the teacher's messages. */
        public static class ChatOnlySeeTeacher implements Serializable {
            public int status;
            public int switchVal;
        }
    }

    public static class PageDataItem implements Serializable {
        public String page = "";
        public long packId;
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;

        private Input(long courseId, long lessonId, long liveRoomId) {
            this.__aClass = Signalrestore.class;
            this.__url = "/liveui/student/classroom/signalrestore";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("liveRoomId", liveRoomId);
            return map;
        }
    }
}
