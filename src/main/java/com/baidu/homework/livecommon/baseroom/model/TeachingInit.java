/*
 * Models the answer of the lesson's init request and builds that request. The answer's room info
 * and policy start as empty objects, and isNm scans its switch list for the entry named nm. The
 * nested Input is made only through buildInput, and getParams turns its ten fields into the
 * request's parameter map. InitCache keeps instances of this class per course and lesson.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer of /liveui/student/classroom/init: the live room of the lesson, its play policy and
 * the lesson's switches.
 */
public class TeachingInit implements Serializable {
    public RoomInfo roomInfo = new RoomInfo();
    public Policy policy = new Policy();
    public String classCommonData = "";
    /**
     * Starts null, unlike the fields above that start as new objects, so readers such as isNm must
     * check it.
     */
    public List<InitSwitchConfig> switchConfig;

    /** True when the lesson's "nm" switch is on. */
    public boolean isNm() {
        // Only the first entry named nm counts: with [nm off, nm on] the loop returns false at the
        // first entry. Null entries are skipped.
        if (switchConfig != null) {
            for (InitSwitchConfig item : switchConfig) {
                if (item != null && "nm".equals(item.name)) {
                    return item.status == 1;
                }
            }
        }
        // A null list, or one with no nm entry, means the switch is off.
        return false;
    }

    public static class RoomInfo implements Serializable {
        public String liveRoomExtraInfo = "";
        public long liveRoomId;
        public int liveStage;
        public int roomType;
        public int roomMode;
        /** 1 when a tutor joins the room on a mixed screen. */
        public int mixRoomTutorType;
    }

    /**
     * The lesson's play policy. The enter and initroom requests carry it as its JSON text; chat
     * messages carry its policyId.
     */
    public static class Policy implements Serializable {
        public int bizType;
        public int classTutorLive;
        public String extDataStr = "";
        public List<LiveRoomConfig> liveRoomConfig;
        public int liveType;
        public int partition;
        public long policyId;
        public List<StreamPolicy> streamPolicies;
        public int supportTeam;
    }

    public static class LiveRoomConfig implements Serializable {
        public long liveRoomServiceId;
        public int liveStage;
        public int streamType;
        public long tplId;
        public long tplVersion;
    }

    public static class StreamPolicy implements Serializable {
        public int liveStage;
        public int streamType;
    }

    /** One switch of the lesson: its name, whether it is on (1) and its JSON value. */
    public static class InitSwitchConfig implements Serializable {
        public String name = "";
        public int status;
        public String configVal = "";
    }

    /**
     * The request of the init path; every value, timestamp included, comes from the caller and
     * nothing is filled in here.
     */
    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public int isNew;
        public int priority;
        public String bizType;
        public String lcsParams;
        public long timestamp;
        public int mode;
        public int liveType;
        public String entrance;

        /**
         * Private, so buildInput is the only way to make one; the arguments go straight into the
         * same-named fields.
         */
        private Input(long courseId, long lessonId, int isNew, int priority, String bizType, String lcsParams,
                      long timestamp, int mode, int liveType, String entrance) {
            // __aClass and __url tie the request to its path and to TeachingInit as the type of
            // the answer.
            this.__aClass = TeachingInit.class;
            this.__url = "/liveui/student/classroom/init";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.isNew = isNew;
            this.priority = priority;
            this.bizType = bizType;
            this.lcsParams = lcsParams;
            this.timestamp = timestamp;
            this.mode = mode;
            this.liveType = liveType;
            this.entrance = entrance;
        }

        public static Input buildInput(long courseId, long lessonId, int isNew, int priority, String bizType,
                                       String lcsParams, long timestamp, int mode, int liveType, String entrance) {
            return new Input(courseId, lessonId, isNew, priority, bizType, lcsParams, timestamp, mode, liveType, entrance);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map on each call, with one key per field under the field's own name; null
            // strings such as lcsParams or entrance go in as null values, which HashMap allows.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("isNew", isNew);
            map.put("priority", priority);
            map.put("bizType", bizType);
            map.put("lcsParams", lcsParams);
            map.put("timestamp", timestamp);
            map.put("mode", mode);
            map.put("liveType", liveType);
            map.put("entrance", entrance);
            return map;
        }
    }
}
