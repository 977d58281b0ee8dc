/*
 * Builds the lab-exercise submission. buildInput hands thirteen strings, in a fixed order, to the
 * private constructor, which stores them with Submitlabdata as the reply type, its path and method
 * code 1. getParams maps each string under its field name. The reply is parsed into Submitlabdata,
 * whose single field submitStatus is 0 until the reply sets it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Submits a picture (its image id) of a lab exercise done in class; the reply tells how the submission went. */
public class Submitlabdata implements Serializable {
    public int submitStatus = 0;

    public static class Input extends InputBase {
        /**
         * Every id and the duration are Strings, so the caller must format numeric values. An
         * empty string and null both go out as given, null as a null map value.
         */
        public String interactId;
        public String roomId;
        public String roomType;
        public String courseId;
        public String lessonId;
        public String classId;
        public String purpose;
        public String exerciseId;
        public String duration;
        public String pid;
        public String nobookName;
        public String tid;
        public String liveRoomId;

        /**
         * All thirteen parameters share one type, so a swap of any two compiles. Callers must keep
         * this exact order, for example roomId second and liveRoomId last.
         */
        private Input(String interactId, String roomId, String roomType, String courseId, String lessonId, String classId, String purpose, String exerciseId, String duration, String pid, String nobookName, String tid, String liveRoomId) {
            this.__aClass = Submitlabdata.class;
            this.__url = "/stuinclass/na/interact/submitlabdata";
            this.__method = 1;
            this.interactId = interactId;
            this.roomId = roomId;
            this.roomType = roomType;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            this.purpose = purpose;
            this.exerciseId = exerciseId;
            this.duration = duration;
            this.pid = pid;
            this.nobookName = nobookName;
            this.tid = tid;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(String interactId, String roomId, String roomType, String courseId, String lessonId, String classId, String purpose, String exerciseId, String duration, String pid, String nobookName, String tid, String liveRoomId) {
            return new Input(interactId, roomId, roomType, courseId, lessonId, classId, purpose, exerciseId, duration, pid, nobookName, tid, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            // Holds thirteen entries, one per field, each under the field's own name.
            HashMap<String, Object> params = new HashMap<>();
            params.put("interactId", interactId);
            params.put("roomId", roomId);
            params.put("roomType", roomType);
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("classId", classId);
            params.put("purpose", purpose);
            params.put("exerciseId", exerciseId);
            params.put("duration", duration);
            params.put("pid", pid);
            params.put("nobookName", nobookName);
            params.put("tid", tid);
            params.put("liveRoomId", liveRoomId);
            return params;
        }
    }
}
