/*
 * Describes the request for a lesson's interaction signals and the object its answer fills. Input
 * carries the course and lesson ids and names AiSignalList itself as the answer's type; getParams
 * sends both ids.
 */
package com.dradenor.course_ai.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The interaction signals of an AI lesson, each at its place on the lesson video. */
public class AiSignalList implements Serializable {
    /**
     * Starts as an empty array, so a new instance has no signals rather than null.
     */
    public JsonArray signalList = new JsonArray();

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;

        /**
         * Private; buildInput is the one way to create an Input.
         */
        private Input(long courseId, long lessonId) {
            this.__aClass = AiSignalList.class;
            this.__url = "/classme/student/aiclassroom/signallist";
            this.__pid = "liveme";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            return new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            return params;
        }
    }
}
