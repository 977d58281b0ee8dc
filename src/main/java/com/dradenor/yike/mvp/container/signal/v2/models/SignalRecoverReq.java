/*
 * Describes the POST request to the "signalrestore" path, which carries eleven parameters about
 * the lesson, course, room, mode, policy, stage, page and caller. The private constructor writes
 * the response class, path, pid and method into the fields inherited from InputBase and then
 * copies every argument, so buildInput is the only way to get an Input. getParams supplies the
 * body parameters as a map. toString builds a query-string view of the same values for logging,
 * with the host taken from HostConfig.getHostByPid on __pid.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SignalRecoverReq implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Every Input built here has SignalRecoverResp as its response type and URL as its path.
         */
        private Input(long lessonId, long courseId, long liveRoomId, int roomMode, String policy, String liveStage, String classCommonData, String pathInfo, String streamRoomId, String pageId, int callerId) {
            this.__aClass = SignalRecoverResp.class;
            this.__url = URL;
            this.__pid = "";
            // POST
            this.__method = 1;
            this.roomMode = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.liveRoomId = liveRoomId;
            this.roomMode = roomMode;
            this.policy = policy;
            this.liveStage = liveStage;
            this.classCommonData = classCommonData;
            this.pathInfo = pathInfo;
            this.streamRoomId = streamRoomId;
            this.pageId = pageId;
            this.callerId = callerId;
        }

        public long lessonId;
        public long courseId;
        public long liveRoomId;
        public int roomMode;
        public String policy;
        public String liveStage;
        public String classCommonData;
        public String pathInfo;
        public String streamRoomId;
        public String pageId;
        public int callerId;

        /**
         * get params for http request
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45464, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Numeric fields go in as boxed Long or Integer and string fields go in unchanged, so
            // a null string becomes a null map value.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("lessonId", this.lessonId);
            map.put("courseId", this.courseId);
            map.put("liveRoomId", this.liveRoomId);
            map.put("roomMode", this.roomMode);
            map.put("policy", this.policy);
            map.put("liveStage", this.liveStage);
            map.put("classCommonData", this.classCommonData);
            map.put("pathInfo", this.pathInfo);
            map.put("streamRoomId", this.streamRoomId);
            map.put("pageId", this.pageId);
            map.put("callerId", this.callerId);
            return map;
        }

        /**
         * A path without a host; toString adds the host from HostConfig.getHostByPid.
         */
        public static final String URL = "/liveui/student/classroom/signalrestore";

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45465, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With lessonId 12, courseId 3 and roomMode 1, the output starts with host + URL +
            // "?&lessonId=12&courseId=3&liveRoomId=", followed by the remaining fields in the same
            // order as getParams.
            StringBuilder sb = new StringBuilder();
            sb.append(HostConfig.getHost(this.__pid));
            sb.append(URL);
            sb.append("?");
            sb.append("&lessonId=");
            // Numeric fields are appended as plain decimal text; only digits and a minus sign can
            // appear, so they are not encoded.
            sb.append(lessonId);
            sb.append("&courseId=");
            sb.append(courseId);
            sb.append("&liveRoomId=");
            sb.append(liveRoomId);
            sb.append("&roomMode=");
            sb.append(roomMode);
            sb.append("&policy=");
            // String fields are URL-encoded, so values such as classCommonData that may contain
            // '&', '=' or spaces stay inside a single parameter.
            sb.append(StringUtils.encode(this.policy));
            sb.append("&liveStage=");
            sb.append(StringUtils.encode(this.liveStage));
            sb.append("&classCommonData=");
            sb.append(StringUtils.encode(this.classCommonData));
            sb.append("&pathInfo=");
            sb.append(StringUtils.encode(this.pathInfo));
            sb.append("&streamRoomId=");
            sb.append(StringUtils.encode(this.streamRoomId));
            sb.append("&pageId=");
            sb.append(StringUtils.encode(this.pageId));
            sb.append("&callerId=");
            sb.append(callerId);
            return sb.toString();
        }

        /**
         * build request input
         */
        public static Input buildInput(long lessonId, long courseId, long liveRoomId, int roomMode, String policy, String liveStage, String classCommonData, String pathInfo, String streamRoomId, String pageId, int callerId) {
            // Primitives are boxed for the proxy's argument array, while the Class array lists
            // Long.TYPE and Integer.TYPE to match this method's primitive signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(liveRoomId), new Integer(roomMode), policy, liveStage, classCommonData, pathInfo, streamRoomId, pageId, new Integer(callerId)}, null, changeQuickRedirect, true, 45466, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            // All arguments are passed through unchanged; nothing is validated here.
            Input builder = new Input(lessonId, courseId, liveRoomId, roomMode, policy, liveStage, classCommonData, pathInfo, streamRoomId, pageId, callerId);
            return builder;
        }

    }

}
