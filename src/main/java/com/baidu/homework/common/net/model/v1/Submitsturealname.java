/*
 * Builds the real-name request. Unlike the other Inputs in these files, the constructor is public
 * and there is no buildInput, so callers write new Input(name, encrypt) directly. The constructor
 * sets Submitsturealname as the reply type, its path and method code 0. getParams sends both
 * fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Submits the student's real name; status is false when the name was refused. */
public class Submitsturealname implements Serializable {
    public boolean status = false;

    public static class Input extends InputBase {
        public String studentName;
        /** 1 when studentName is sent encoded. */
        public int encrypt;

        public Input(String studentName, int encrypt) {
            this.__aClass = Submitsturealname.class;
            this.__url = "/frontcourse/public/student/submitsturealname";
            this.__method = 0;
            // Stored exactly as passed, so any encoding that encrypt 1 stands for must already
            // have been applied by the caller.
            this.studentName = studentName;
            this.encrypt = encrypt;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("studentName", studentName);
            params.put("encrypt", encrypt);
            return params;
        }
    }
}
