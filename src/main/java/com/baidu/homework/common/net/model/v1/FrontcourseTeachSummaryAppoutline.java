package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The web course page of the course tab: the address that the tab opens. */
public class FrontcourseTeachSummaryAppoutline implements Serializable {
    public String url = "";

    public static class Input extends InputBase {
        /** Where the tab was opened from, as the tab's origin number. */
        public String from;

        private Input(String from) {
            this.__aClass = FrontcourseTeachSummaryAppoutline.class;
            this.__url = "/frontcourse/teach/summary/appoutline";
            this.__method = 0;
            this.from = from;
        }

        public static Input buildInput(String from) {
            return new Input(from);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("from", from);
            return params;
        }
    }
}
