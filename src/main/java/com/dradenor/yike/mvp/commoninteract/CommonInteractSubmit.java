/*
 * Builds the request that submits a student's answer to an interaction card. A private constructor
 * fixes the reply class and the path, and two static builders fill the one parameter map that
 * getParams hands out. buildChoiceInput first fills the shared fields through buildInputByRight
 * and then adds the choice card's own fields, so the two requests differ only by those extra keys.
 */
package com.dradenor.yike.mvp.commoninteract;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Request model for "/commoninteract/submit":
 * a student's answer to an interaction card. The reply carries no fields that a caller reads.
 */
public class CommonInteractSubmit implements Serializable {

    public static class Input extends InputBase {
        /**
         * Each Input owns its own map, and the builders write into it through this private field.
         * A null argument is stored as a null value rather than skipped, since a HashMap allows
         * null values.
         */
        private final Map<String, Object> params = new HashMap<>();

        /**
         * The constructor is private so that an Input is only made by the builders, which fill the
         * map after this sets the reply class and the path.
         */
        private Input() {
            this.__aClass = CommonInteractSubmit.class;
            this.__url = "/commoninteract/submit";
            this.__method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            // This returns the live map, not a copy, so a caller's later puts change what is sent.
            return params;
        }

        public static Input buildChoiceInput(String classId, String courseId, String groupId, String lessonId, String interactId,
                                             String liveRoomId, String bizType, String policy, String roomType, String pathInfo,
                                             String pathMode, String answer, String content, String rightAnswer, String appVersion,
                                             String isSubmit, String autoSubmit, String classCommonData, int right) {
            // Starting from buildInputByRight gives the choice request every shared key plus the
            // five keys below. None of the five repeats a shared key, so nothing set here is
            // overwritten.
            Input input = buildInputByRight(classId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy,
                    roomType, pathInfo, pathMode, answer, classCommonData, right);
            Map<String, Object> p = input.params;
            p.put("content", content);
            p.put("rightAnswer", rightAnswer);
            p.put("appVersion", appVersion);
            p.put("isSubmit", isSubmit);
            p.put("autoSubmit", autoSubmit);
            return input;
        }

        /** An answer whose mark the card worked out itself (right: -1 none, 0 wrong, 1 right, 2 unmarked). */
        public static Input buildInputByRight(String classId, String courseId, String groupId, String lessonId, String interactId,
                                              String liveRoomId, String bizType, String policy, String roomType, String pathInfo,
                                              String pathMode, String answer, String classCommonData, int right) {
            Input input = new Input();
            Map<String, Object> p = input.params;
            p.put("classId", classId);
            p.put("courseId", courseId);
            p.put("groupId", groupId);
            p.put("lessonId", lessonId);
            p.put("interactId", interactId);
            p.put("liveRoomId", liveRoomId);
            p.put("bizType", bizType);
            p.put("policy", policy);
            p.put("roomType", roomType);
            p.put("pathInfo", pathInfo);
            p.put("pathMode", pathMode);
            p.put("answer", answer);
            p.put("classCommonData", classCommonData);
            // right is the only value that is not a string and is stored as a boxed int, for
            // example 1 for an answer whose letters match the right answer.
            p.put("right", right);
            return input;
        }
    }
}
