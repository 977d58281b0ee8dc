/*
 * Fetches the room's cloud control settings for a course and lesson: buildInput creates the Input,
 * whose constructor sets the path and method on InputBase, and getParams sends courseId and
 * lessonId; the reply lists one CfgItem per domain.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The room's cloud control settings: the domains that the room's pages may load. */
public class Reqctrl implements Serializable {
    /**
     * A new object starts with an empty list, so iterating it before a reply arrives yields
     * nothing.
     */
    public List<CfgItem> cfgList = new ArrayList<CfgItem>();

    public static class CfgItem implements Serializable {
        public String domain = "";
    }

    public static class Input extends InputBase {
        public String courseId;
        public String lessonId;

        private Input(String courseId, String lessonId) {
            this.__aClass = Reqctrl.class;
            this.__url = "/jxconf/cloud/reqctrl";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(String courseId, String lessonId) {
            return new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            return params;
        }
    }
}
