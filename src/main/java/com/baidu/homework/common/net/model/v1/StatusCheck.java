/*
 * Describes one signal-check request and its reply. StatusCheck holds the returned isNormal value,
 * and its nested Input carries eight string identifiers for the call. Callers can get an Input
 * only through buildInput, because the constructor is private; the constructor fixes the endpoint
 * path, the reply class and the request fields inherited from InputBase. getParams supplies the
 * same eight values as a map, and toString renders them as a full URL on the host that UrlConfig
 * resolves from __pid. Each method first asks PatchProxy whether a patch handles the call, and
 * returns that patched result instead when it does.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 信号检测接口
 */
public class StatusCheck implements Serializable {

    /**
     * Reply value from the check; it stays 0 if the response does not set it.
     */
    public long isNormal = 0 ;
    /**
     * All fields are public, so they can be changed after buildInput; getParams and toString read
     * them when called, not when the object is built.
     */
    public static class Input extends InputBase  {
        public String courseId;
        public String lessonId;
        public String liveRoomId;
        public String liveStage;
        public String lessonStatus;
        public String streamRoomId;
        public String cdnStreamId;
        public String streamId;

        @Override
        public Map<String, Object> getParams() {
            // Patch hook: when a patch registered in changeQuickRedirect supports this method, its
            // result replaces the map built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7487, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new HashMap is built on every call, so callers may modify it. Null fields are
            // stored as null values rather than dropped, since HashMap accepts null values.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", this.courseId);
            map.put("lessonId", this.lessonId);
            map.put("liveRoomId", this.liveRoomId);
            map.put("liveStage", this.liveStage);
            map.put("lessonStatus", this.lessonStatus);
            map.put("streamRoomId", this.streamRoomId);
            map.put("cdnStreamId", this.cdnStreamId);
            map.put("streamId", this.streamId);
            return map;
        }

        /**
         * Private, so construction goes through buildInput. __aClass ties the request to
         * StatusCheck as its reply type, and __pid is the value toString passes to
         * HostConfig.getHost.
         */
        private Input (String courseId, String lessonId, String liveRoomId, String liveStage, String lessonStatus, String streamRoomId, String cdnStreamId, String streamId) {
            super();
            this.__aClass = StatusCheck.class;
            this.__url = "/liveui/api/statuscheck";
            this.__pid = "";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.liveStage = liveStage;
            this.lessonStatus = lessonStatus;
            this.streamRoomId = streamRoomId;
            this.cdnStreamId = cdnStreamId;
            this.streamId = streamId;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7488, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Shape of the result: with courseId "12", this yields host +
            // "/liveui/api/statuscheck?&courseId=12&lessonId=..." with each value passed through
            // StringUtils.encodeParam. The "&" right after "?" comes from appending every pair the
            // same way.
            String left= HostConfig.getHost(this.__pid);
            String right = (left + "/liveui/api/statuscheck");
            right += "?";
            right += ("&courseId=" + StringUtils.encodeParam(this.courseId));
            right += ("&lessonId=" + StringUtils.encodeParam(this.lessonId));
            right += ("&liveRoomId=" + StringUtils.encodeParam(this.liveRoomId));
            right += ("&liveStage=" + StringUtils.encodeParam(this.liveStage));
            right += ("&lessonStatus=" + StringUtils.encodeParam(this.lessonStatus));
            right += ("&streamRoomId=" + StringUtils.encodeParam(this.streamRoomId));
            right += ("&cdnStreamId=" + StringUtils.encodeParam(this.cdnStreamId));
            right += ("&streamId=" + StringUtils.encodeParam(this.streamId));
            return right;
        }
        /**
         * Static factory. The Object and Class arrays given to PatchProxy mirror the parameter
         * list in order and type, so they must change together with the signature.
         */
        public static StatusCheck.Input buildInput(String courseId, String lessonId, String liveRoomId, String liveStage, String lessonStatus, String streamRoomId, String cdnStreamId, String streamId){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, liveStage, lessonStatus, streamRoomId, cdnStreamId, streamId}, null, changeQuickRedirect, true, 7489, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, StatusCheck.Input.class);
            if (result.isSupported) {
                return (StatusCheck.Input) result.result;
            }

            return new StatusCheck.Input(courseId, lessonId, liveRoomId, liveStage, lessonStatus, streamRoomId, cdnStreamId, streamId);
        }
    }
}
