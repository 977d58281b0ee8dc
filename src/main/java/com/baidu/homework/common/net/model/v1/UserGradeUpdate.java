package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Saves the grade that the user chose; the reply carries nothing that the client reads. */
public class UserGradeUpdate implements Serializable {

    public static class Input extends InputBase {
        public int gradeId;
        /** 1 when the user had chosen a grade before, 0 on the first choice. */
        public int isShowGrade;

        private Input(int gradeId, int isShowGrade) {
            this.__aClass = UserGradeUpdate.class;
            this.__url = "/napi/user/gradeupdate";
            this.__method = 1;
            this.gradeId = gradeId;
            this.isShowGrade = isShowGrade;
        }

        public static Input buildInput(int gradeId, int isShowGrade) {
            return new Input(gradeId, isShowGrade);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("gradeId", gradeId);
            params.put("isShowGrade", isShowGrade);
            return params;
        }
    }
}
