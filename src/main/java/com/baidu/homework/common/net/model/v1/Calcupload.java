/*
 * Builds the calcupload request, which carries lesson, course and live-room identifiers, a stage
 * and a duration, all as strings. The outer class has no fields, so the reply body is not kept.
 * buildInput passes the five values to the private constructor, and getParams returns them under
 * their own names. toString joins them, each URL-encoded, after the prefix that PidUrlBuilder
 * derives from __pid. Because every value is a String, callers must convert numeric ids and
 * durations before building.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.PidUrlBuilder;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Calcupload implements Serializable {

    public static class Input extends InputBase {
        private Input(String lessonId, String courseId, String liveRoomId, String liveStage, String calcDuration) {
            __aClass = Calcupload.class;
            __url = "/liveme/api/calcupload";
            // __pid feeds PidUrlBuilder.getPidPrefix in toString, so the value set here selects
            // the prefix of that URL.
            __pid = "";
            __method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.liveRoomId = liveRoomId;
            this.liveStage = liveStage;
            this.calcDuration = calcDuration;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6650, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            } else {
                // The map always has these five keys; HashMap keeps no insertion order, so nothing
                // may rely on the order of its entries.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("lessonId", lessonId);
                params.put("courseId", courseId);
                params.put("liveRoomId", liveRoomId);
                params.put("liveStage", liveStage);
                params.put("calcDuration", calcDuration);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6651, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Every value is URL-encoded and preceded by its name; lessonId 12 and courseId
                // 34, for example, start the tail as ?&lessonId=12&courseId=34.
                return PidUrlBuilder.getPidPrefix(__pid) + "/liveme/api/calcupload?&lessonId=" + StringUtils.urlEncode(lessonId) + "&courseId=" + StringUtils.urlEncode(courseId) + "&liveRoomId=" + StringUtils.urlEncode(liveRoomId) + "&liveStage=" + StringUtils.urlEncode(liveStage) + "&calcDuration=" + StringUtils.urlEncode(calcDuration);
            }
        }

        public String lessonId;
        public String courseId;
        public String liveRoomId;
        public String liveStage;
        public String calcDuration;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(String lessonId, String courseId, String liveRoomId, String liveStage, String calcDuration) {
            // The argument order must match the constructor's order. All five share the String
            // type, so a swapped pair would still compile and send values under the wrong keys.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonId, courseId, liveRoomId, liveStage, calcDuration}, null, changeQuickRedirect, true, 6652, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(lessonId, courseId, liveRoomId, liveStage, calcDuration);
            }
        }
    }
}
