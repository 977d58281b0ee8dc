/*
 * Reports a student's attendance time for a lesson. The reply says whether to show a service
 * evaluation and which page to open for it. Input is made only through buildInput and carries
 * lessonId and an attendanceType value; the endpoint path and reply class are fixed in its private
 * constructor. getParams and toString expose the two numbers as a map and as a URL on
 * AppVersion.getBaseUrl(), each returning a patched result first when PatchProxy supports one.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报考勤时间
 */
public class Stuattendancetime implements Serializable {

    /**
     * When the response omits them, the reply fields keep their defaults: 0 and the empty string.
     */
    public long isShowEvaluate = 0 ;	// 是否展示服务评价
    public String evaluateUrl = "";	// 如果出现跳转评价页
    public static class Input extends InputBase  {
        public long lessonId;
        /**
         * Passed through unchanged; no range check is done here.
         */
        public int attendanceType;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7502, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Both values are boxed into the map, so it holds a Long and an Integer.
            Map<String, Object> map = new HashMap<>();
            map.put("lessonId", this.lessonId);
            map.put("attendanceType", this.attendanceType);
            return map;
        }

        private Input (long lessonId, int attendanceType) {
            super();
            this.__aClass = Stuattendancetime.class;
            this.__url = "/frontcourse/public/evaluate/stuattendancetime";
            this.__method = 0;
            this.lessonId = lessonId;
            this.attendanceType = attendanceType;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7503, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String left= AppVersion.getBaseUrl();
            String right = (left + "/frontcourse/public/evaluate/stuattendancetime");
            right += "?";
            // Example: lessonId 42 and attendanceType 1 give base +
            // "/frontcourse/public/evaluate/stuattendancetime?&lessonId=42&attendanceType=1".
            right += ("&lessonId=" + this.lessonId);
            right += ("&attendanceType=" + this.attendanceType);
            return right;
        }
        public static Stuattendancetime.Input buildInput(long lessonId, int attendanceType){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, attendanceType}, null, changeQuickRedirect, true, 7504, new Class[]{long.class, int.class}, Stuattendancetime.Input.class);
            if (result.isSupported) {
                return (Stuattendancetime.Input) result.result;
            }

            return new Stuattendancetime.Input(lessonId, attendanceType);
        }
    }
}
