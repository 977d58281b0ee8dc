/*
 * Describes the request for the page that follows a writing video, and the reply it reads.
 * buildInput keeps the four ids on an Input, and getParams turns them into the query. The reply's
 * data object is read into the outer class, filling status and nextAppRouter.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Asks where the student goes after a writing video of a course ends; nextAppRouter is opened when status is 1. */
public class WriteJumpNext implements Serializable {
    /** 1 when there is a next page. */
    public int status = 0;
    public String nextAppRouter = "";

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public int funcId;
        public int customId;

        private Input(long courseId, long lessonId, int funcId, int customId) {
            this.__aClass = WriteJumpNext.class;
            this.__url = "/course/write/jumpnext";
            // 0 makes this a GET, so InputBase.toString appends the four parameters to the
            // configured host's path as the query.
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.funcId = funcId;
            this.customId = customId;
        }

        public static Input buildInput(long courseId, long lessonId, int funcId, int customId) {
            return new Input(courseId, lessonId, funcId, customId);
        }

        /**
         * A fresh HashMap on each call, so the keys in the built URL follow hash order, not the
         * order of the puts.
         */
        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("funcId", funcId);
            params.put("customId", customId);
            return params;
        }
    }
}
