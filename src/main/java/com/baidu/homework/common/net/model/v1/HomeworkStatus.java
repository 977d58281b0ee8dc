package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A lesson's homework paper: whether it was done, and the page that opens it on a computer when the switch is "1". */
public class HomeworkStatus implements Serializable {
    /** 0 while the paper is not done. */
    public int paperStatus = 0;
    public String switchStatus = "";
    public String pcJumpUrl = "";

    public static class Input extends InputBase {
        public long lessonId;

        private Input(long lessonId) {
            this.__aClass = HomeworkStatus.class;
            this.__url = "/course/homework/status";
            this.__method = 0;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long lessonId) {
            return new Input(lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            return params;
        }
    }
}
