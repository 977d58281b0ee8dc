/*
 * Describes the GET request to the "rangepackids" path, with lesson, course and a start and stop
 * pack id as four string parameters. The private constructor writes the response class, path and
 * method into the fields inherited from InputBase, so buildInput is the only way to get an Input.
 * getParams gives the parameters as a map, and toString renders the full URL with the host for
 * logging.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class SignalDiffReq {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sets the inherited request fields before copying the arguments, so every Input carries
         * SignalDiffResp as its response type and URL as its path.
         */
        private Input(String lessonId, String courseId, String startPackId, String stopPackId) {
            this.__aClass = SignalDiffResp.class;
            this.__url = URL;
            // GET
            this.__method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.startPackId = startPackId;
            this.stopPackId = stopPackId;
        }

        public String lessonId;
        public String courseId;
        public String startPackId;
        public String stopPackId;

        /**
         * get params for http request
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45460, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Builds a new map on every call, with keys spelled the same as the fields; a null
            // argument goes into the map as a null value because HashMap allows it.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("lessonId", this.lessonId);
            map.put("courseId", this.courseId);
            map.put("startPackId", this.startPackId);
            map.put("stopPackId", this.stopPackId);
            return map;
        }

        /**
         * A path without a host; toString puts HostConfig.getHost() in front of it.
         */
        public static final String URL = "/liveui/student/classroom/rangepackids";

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45461, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With host H, lessonId "12", courseId "3", startPackId "100" and stopPackId "200",
            // the result is H + URL + "?&lessonId=12&courseId=3&startPackId=100&stopPackId=200".
            StringBuilder sb = new StringBuilder();
            sb.append(HostConfig.getHost());
            sb.append(URL);
            sb.append("?");
            sb.append("&lessonId=");
            // Each value is URL-encoded, so characters such as '&' or '=' inside an id cannot
            // split the query.
            sb.append(StringUtils.encode(this.lessonId));
            sb.append("&courseId=");
            sb.append(StringUtils.encode(this.courseId));
            sb.append("&startPackId=");
            sb.append(StringUtils.encode(this.startPackId));
            sb.append("&stopPackId=");
            sb.append(StringUtils.encode(this.stopPackId));
            return sb.toString();
        }

        /**
         * build request input
         */
        public static Input buildInput(String lessonId, String courseId, String startPackId, String stopPackId) {
            // A supported Robust patch returns its own Input and skips the constructor below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId, startPackId, stopPackId}, null, changeQuickRedirect, true, 45462, new Class[]{String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            // The arguments are passed through unchanged; no value is checked or trimmed here.
            Input builder = new Input(lessonId, courseId, startPackId, stopPackId);
            return builder;
        }

    }

}
