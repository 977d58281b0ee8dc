/*
 * Fetches the courseware pack ids within a range for a lesson. Input sends lessonId, courseId and
 * the start and stop pack ids as strings, and the reply collects rangePackIds as a list of untyped
 * entries. buildInput is the only way to create an Input, and its private constructor fixes the
 * rangepackids path and the reply class. getParams returns the four values in a map, while
 * toString builds the URL on HostConfig.getHost() with every value passed through
 * StringUtils.encodeParam. Each method first returns a patched result when PatchProxy supports the
 * call.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课件
 */
public class Student_rangepackids implements Serializable {

    /**
     * Typed as Object, so each element is whatever the parser produced, and callers must check its
     * type before use; the list starts empty.
     */
    public List<Object> rangePackIds = new ArrayList<>();	// 课件包集合列表

    public static class Input extends InputBase  {
        public String lessonId;
        public String courseId;
        /**
         * The range bounds are passed as given; nothing here checks that start comes before stop,
         * or that either one is set.
         */
        public String startPackId;
        public String stopPackId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7511, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("lessonId", this.lessonId);
            map.put("courseId", this.courseId);
            map.put("startPackId", this.startPackId);
            map.put("stopPackId", this.stopPackId);
            return map;
        }

        /**
         * No __pid is set; toString uses the default host instead of a __pid lookup.
         */
        private Input (String lessonId, String courseId, String startPackId, String stopPackId) {
            super();
            this.__aClass = Student_rangepackids.class;
            this.__url = "/liveui/student/classroom/rangepackids";
            this.__method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.startPackId = startPackId;
            this.stopPackId = stopPackId;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7512, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Example: lessonId "1", courseId "2", startPackId "3" and stopPackId "9" give host +
            // "/liveui/student/classroom/rangepackids?&lessonId=1&courseId=2&startPackId=3&stopPackId=9"
            // after encoding.
            String left= HostConfig.getHost();
            String right = (left + "/liveui/student/classroom/rangepackids");
            right += "?";
            right += ("&lessonId=" + StringUtils.encodeParam(this.lessonId));
            right += ("&courseId=" + StringUtils.encodeParam(this.courseId));
            right += ("&startPackId=" + StringUtils.encodeParam(this.startPackId));
            right += ("&stopPackId=" + StringUtils.encodeParam(this.stopPackId));
            return right;
        }
        /**
         * Argument order is lessonId, courseId, startPackId, stopPackId, matching the constructor.
         * Swapping the two ids in only one place would send each under the other's key.
         */
        public static Student_rangepackids.Input buildInput(String lessonId, String courseId, String startPackId, String stopPackId){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId, startPackId, stopPackId}, null, changeQuickRedirect, true, 7513, new Class[]{String.class, String.class, String.class, String.class}, Student_rangepackids.Input.class);
            if (result.isSupported) {
                return (Student_rangepackids.Input) result.result;
            }

            return new Student_rangepackids.Input(lessonId, courseId, startPackId, stopPackId);
        }
    }
}
