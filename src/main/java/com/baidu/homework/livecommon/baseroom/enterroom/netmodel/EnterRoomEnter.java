/*
 * Models the classroom enter request and its answer. Input holds every value the request sends:
 * buildInput fills it and getParams turns it into the request's parameter map. On the answer side,
 * the two parts start as empty objects, and modelCheck puts empty ones back in place of any that
 * are null.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer of /liveme/student/classroom/enter: the room's data (as initroom answers it) and the
 * signals to restore the room's state from.
 */
public class EnterRoomEnter implements Serializable {
    /**
     * Initialised here so that a freshly made answer is already readable before modelCheck runs.
     */
    public TeachingInitroom initroom = new TeachingInitroom();
    public Signalrestore signalrestore = new Signalrestore();

    /** Parts that the answer left out stand as empty ones, so that the room can read them. */
    public void modelCheck() {
        if (initroom == null) {
            initroom = new TeachingInitroom();
        }
        if (signalrestore == null) {
            signalrestore = new Signalrestore();
        }
    }

    /**
     * The private constructor sets __aClass, __url and __method, inherited from InputBase, to this
     * answer class, the enter path and method 1; the public fields are the request's values.
     */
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
        public int retryCount;
        public int roomType;
        public int roomMode;
        public String appRouter;
        public int isNm;

        /**
         * Private, so every Input comes from buildInput, which sets all fifteen fields in one
         * call.
         */
        private Input() {
            this.__aClass = EnterRoomEnter.class;
            this.__url = "/liveme/student/classroom/enter";
            this.__method = 1;
        }

        /**
         * All arguments are positional and several share a type, for example roomType, roomMode
         * and isNm are all int. Swapping two of them still compiles and sends the wrong values, so
         * keep the call order matching this signature.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String policy, int isNew,
                                       String liveStage, String classCommonData, int priority, String bizType,
                                       String lcsParams, int retryCount, int roomType, int roomMode,
                                       String appRouter, int isNm) {
            Input input = new Input();
            input.courseId = courseId;
            input.lessonId = lessonId;
            input.liveRoomId = liveRoomId;
            input.policy = policy;
            input.isNew = isNew;
            input.liveStage = liveStage;
            input.classCommonData = classCommonData;
            input.priority = priority;
            input.bizType = bizType;
            input.lcsParams = lcsParams;
            input.retryCount = retryCount;
            input.roomType = roomType;
            input.roomMode = roomMode;
            input.appRouter = appRouter;
            input.isNm = isNm;
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            // Each of the fifteen fields goes in under a key spelled exactly like its name, with
            // primitives boxed. HashMap accepts null values, so a null String such as policy is
            // put in as null rather than skipped.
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
            map.put("retryCount", retryCount);
            map.put("roomType", roomType);
            map.put("roomMode", roomMode);
            map.put("appRouter", appRouter);
            map.put("isNm", isNm);
            return map;
        }
    }
}
