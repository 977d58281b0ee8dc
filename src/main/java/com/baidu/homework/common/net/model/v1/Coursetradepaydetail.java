/*
 * Fetches the courses bought in one trade by its tradeId. For each course it reads the name and QQ
 * group details, plus the course home address for courses whose payType is 1. The Input's
 * constructor sets the path and method, and getParams sends only the trade id.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The courses of a paid order, each with its QQ group. */
public class Coursetradepaydetail implements Serializable {
    /**
     * Starts empty rather than null, so code that reads it before a reply fills it gets a list of
     * size 0.
     */
    public List<CourseItem> course = new ArrayList<>();

    public static class CourseItem implements Serializable {
        public long courseId = 0;
        public String courseName = "";
        public String qq = "";
        public String qqKey = "";
        /** 1: the course home comes from the server (Getapprouterurl). */
        public int payType = 0;
        public String jmpUrlForCourseIndex = "";
    }

    public static class Input extends InputBase {
        public long tradeId;

        private Input(long tradeId) {
            this.__aClass = Coursetradepaydetail.class;
            this.__url = "/course/trade/paydetail";
            this.__method = 0;
            this.tradeId = tradeId;
        }

        public static Input buildInput(long tradeId) {
            return new Input(tradeId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tradeId", tradeId);
            return params;
        }
    }
}
