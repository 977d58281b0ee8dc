/*
 * Models the classroom pre request and its answer in the same shape as the enter request, with
 * thirteen values sent. Unlike EnterRoomEnter, init and preloading start null and no method here
 * replaces a null one. Here liveStage is an int, while the enter request sends it as a String.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer of /liveme/student/classroom/pre: a lesson's init data and its preloading list in
 * one request.
 */
public class EnterRoomPre implements Serializable {
    /**
     * Has no initialiser, so it stays null unless it is assigned.
     */
    public TeachingInit init;
    public TeachingPreloading preloading;

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public int isNew;
        public int priority;
        public String bizType;
        public String lcsParams;
        public long timestamp;
        public int retryCount;
        public int guestMode;
        public String pangtingSign;
        public int liveStage;
        public String appRouter;
        public int isNm;

        /**
         * Private, so every Input is built by buildInput, which sets all thirteen fields.
         */
        private Input() {
            this.__aClass = EnterRoomPre.class;
            this.__url = "/liveme/student/classroom/pre";
            this.__method = 1;
        }

        /**
         * The arguments are positional: isNew, priority, retryCount, guestMode, liveStage and isNm
         * are all int, so a swapped pair compiles silently.
         */
        public static Input buildInput(long courseId, long lessonId, int isNew, int priority, String bizType,
                                       String lcsParams, long timestamp, int retryCount, int guestMode,
                                       String pangtingSign, int liveStage, String appRouter, int isNm) {
            Input input = new Input();
            input.courseId = courseId;
            input.lessonId = lessonId;
            input.isNew = isNew;
            input.priority = priority;
            input.bizType = bizType;
            input.lcsParams = lcsParams;
            input.timestamp = timestamp;
            input.retryCount = retryCount;
            input.guestMode = guestMode;
            input.pangtingSign = pangtingSign;
            input.liveStage = liveStage;
            input.appRouter = appRouter;
            input.isNm = isNm;
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            // Thirteen entries, each keyed by its field's name. Null Strings such as pangtingSign
            // go in as null values.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("isNew", isNew);
            map.put("priority", priority);
            map.put("bizType", bizType);
            map.put("lcsParams", lcsParams);
            map.put("timestamp", timestamp);
            map.put("retryCount", retryCount);
            map.put("guestMode", guestMode);
            map.put("pangtingSign", pangtingSign);
            map.put("liveStage", liveStage);
            map.put("appRouter", appRouter);
            map.put("isNm", isNm);
            return map;
        }
    }
}
