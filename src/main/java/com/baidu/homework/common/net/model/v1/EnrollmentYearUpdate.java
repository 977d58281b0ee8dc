/*
 * Sends the user's enrolment year as the single parameter enrollmentYear. The Input's constructor
 * is private, so callers build it through buildInput.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Saves the user's year of enrolment; the reply carries nothing that the client reads. */
public class EnrollmentYearUpdate implements Serializable {

    public static class Input extends InputBase {
        public String enrollmentYear;

        private Input(String enrollmentYear) {
            this.__aClass = EnrollmentYearUpdate.class;
            this.__url = "/napi/user/enrollmentyearupdate";
            this.__method = 1;
            this.enrollmentYear = enrollmentYear;
        }

        public static Input buildInput(String enrollmentYear) {
            return new Input(enrollmentYear);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            // The year goes as the string it was given, with no parsing or range check here. A
            // null year is stored as a null value, which HashMap allows.
            params.put("enrollmentYear", enrollmentYear);
            return params;
        }
    }
}
