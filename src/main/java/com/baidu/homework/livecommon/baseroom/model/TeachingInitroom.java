package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer of /liveui/student/classroom/initroom: the rooms of the lesson, the student, the
 * app settings, the room template and the lesson's switches.
 */
public class TeachingInitroom implements Serializable {
    public List<RoomInfoItem> roomInfo = new ArrayList<>();
    public StudentInfo studentInfo = new StudentInfo();
    public AppConfig appConfig = new AppConfig();
    public StudentTplConf studentTplConf = new StudentTplConf();
    public CourseInfo courseInfo = new CourseInfo();
    public List<SwitchConfigItem> switchConfig = new ArrayList<>();
    public List<LcsConfigItem> lcsConfig = new ArrayList<>();

    public static class RoomInfoItem implements Serializable {
        public long liveRoomId;
        public String streamRoomId = "";
        public int roomType;
        /** 1 on the last room of the lesson. */
        public int isLastRoom;
        public long teacherUid;
        public String teacherName = "";
        public String teacherAvatar = "";
        public String teacherCharacter = "";
        public long teacherFansCnt;
        /** 1 when the student follows the teacher. */
        public int followStatus;
        public List<HotWordItem> hotWord = new ArrayList<>();
        public List<EmotWordItem> emotWord = new ArrayList<>();

        /** A quick chat phrase and its colours. */
        public static class HotWordItem implements Serializable {
            public String word = "";
            public String color = "";
            public String inner = "";
        }

        /** An emoji that the chat offers. */
        public static class EmotWordItem implements Serializable {
            public String word = "";
            public String iconId = "";
            public String packId = "";
            public EmotContent content = new EmotContent();

            public static class EmotContent implements Serializable {
                public String animation = "";
                public EmotUrls urls = new EmotUrls();
            }

            public static class EmotUrls implements Serializable {
                public String png = "";
                public String json = "";
            }
        }
    }

    public static class StudentInfo implements Serializable {
        public long classId;
        public StuExtData stuExtData = new StuExtData();
        public AssistantInfo assistantInfo = new AssistantInfo();
        public GroupInfos groupInfos = new GroupInfos();
        public String stuExtStr = "";
        public String pathInfo = "";
        /** Seconds of the lesson the student has watched, as the server counts them. */
        public int curcalcDuration;

        public static class StuExtData implements Serializable {
            public String pathMode = "";
            public String personalTitleUrl = "";
            public com.baidu.homework.common.net.model.v1.PersonalTitleInfo personalTitleInfo = new com.baidu.homework.common.net.model.v1.PersonalTitleInfo();
        }

        /** The study group the student is in. */
        public static class GroupInfos implements Serializable {
            public long groupId;
            /** The group's name: the group appearance's gestures are keyed by it. */
            public String groupName = "";
        }
    }

    public static class AppConfig implements Serializable {
        public String feedbackUrl = "";
        /** The classroom convention that the room's more menu shows. */
        public String conventionTxt = "";
        /** The server's clock, in ms, when it answered. */
        public long milliSecond;
        public PangtingConfig pangtingConfig = new PangtingConfig();
        public Chat chat = new Chat();
        public List<RoomInfoItem.HotWordItem> hotWord = new ArrayList<>();
        public List<RoomInfoItem.EmotWordItem> emotWords = new ArrayList<>();

        /** The chat limits: seconds a message shows, seconds between messages, and its length. */
        public static class Chat implements Serializable {
            public int displayChatTime;
            public int chatInterval;
            public int chatWordCount;
        }

        /** The trial (audit) settings: how many seconds a trial lasts. */
        public static class PangtingConfig implements Serializable {
            public int duration;
        }
    }

    /** The template of the student's room. */
    public static class StudentTplConf implements Serializable {
        /** The style as JSON, read into styleConfigDTO by {@link StyleConfigDTO#transfer}. */
        public String styleConfig = "";
        public StyleConfigDTO styleConfigDTO = new StyleConfigDTO();
        public SelfDomain selfDomain = new SelfDomain();

        /** What the student's own area shows. */
        public static class SelfDomain implements Serializable {
            public ShowSwitch showSwitch = new ShowSwitch();
            /** 1 when the encouragement is the score (the bar's score button). */
            public int inspireType;

            public static class ShowSwitch implements Serializable {
                /** 1 to show the encouragement. */
                public int inspire;
            }
        }
    }

    public static class CourseInfo implements Serializable {
        public long courseId;
        public long lessonId;
        public String courseName = "";
    }

    /** One switch of the room: its name, whether it is on (1) and its JSON value. */
    public static class SwitchConfigItem implements Serializable {
        public String name = "";
        public int status;
        public String configVal = "";
    }

    /** One setting of the long connection. */
    public static class LcsConfigItem implements Serializable {
        public long liveRoomId;
        public String name = "";
        public String value = "";
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public String policy;
        public int isNew;
        public String liveStage;
        public String classCommonData;
        public int priority;
        public String bizType;
        public String lcsParams;
        public int mode;
        public int roomType;
        public int roomMode;

        private Input(long courseId, long lessonId, long liveRoomId, String policy, int isNew, String liveStage,
                      String classCommonData, int priority, String bizType, String lcsParams, int mode,
                      int roomType, int roomMode) {
            this.__aClass = TeachingInitroom.class;
            this.__url = "/liveui/student/classroom/initroom";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
            this.isNew = isNew;
            this.liveStage = liveStage;
            this.classCommonData = classCommonData;
            this.priority = priority;
            this.bizType = bizType;
            this.lcsParams = lcsParams;
            this.mode = mode;
            this.roomType = roomType;
            this.roomMode = roomMode;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String policy, int isNew,
                                       String liveStage, String classCommonData, int priority, String bizType,
                                       String lcsParams, int mode, int roomType, int roomMode) {
            return new Input(courseId, lessonId, liveRoomId, policy, isNew, liveStage, classCommonData, priority,
                    bizType, lcsParams, mode, roomType, roomMode);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("liveRoomId", liveRoomId);
            map.put("policy", policy);
            map.put("isNew", isNew);
            map.put("liveStage", liveStage);
            map.put("classCommonData", classCommonData);
            map.put("priority", priority);
            map.put("bizType", bizType);
            map.put("lcsParams", lcsParams);
            map.put("mode", mode);
            map.put("roomType", roomType);
            map.put("roomMode", roomMode);
            return map;
        }
    }
}
