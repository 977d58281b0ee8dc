/*
 * Describes one request to the submit endpoint and the reply fields read back from it. The outer
 * class holds creditClerk and status, which Gson's SerializedName binds to JSON keys of the same
 * name. Callers get a request only through Input.buildInput. Its private constructor fills the
 * InputBase fields and packs tid and duration into a one-element answers array. getParams hands
 * those values over as a map, and toString renders them as a full query URL. Each method with a
 * PatchProxy call first lets an installed patch return its result in place of the body below.
 */
package com.dradenor.coding.unity.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitySubmit implements Serializable {
    @SerializedName("creditClerk")
    public int creditClerk = 0;

    @SerializedName("status")
    public int status;

    public static class Input extends InputBase {
        /**
         * Relative path only: the constructor copies it into __url, and toString puts the host
         * from HostConfig in front of it.
         */
        public static final String URL = "/interactproxy/api/submit";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int bizType;
        public String answers;
        /**
         * Both start at 1 and the constructor sets them to 1 again, so an Input from buildInput
         * carries 1 for right and unlockStatus unless a caller rewrites these public fields.
         */
        public int right = 1;
        public int unlockStatus = 1;
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public long interactId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34347, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Builds a new map on each call and boxes the numeric fields; answers goes in as the
            // JSON text built by the constructor.
            HashMap parmasMap = new HashMap();
            parmasMap.put("liveRoomId", Long.valueOf(this.liveRoomId));
            parmasMap.put("interactId", Long.valueOf(this.interactId));
            parmasMap.put("lessonId", Long.valueOf(this.lessonId));
            parmasMap.put("courseId", Long.valueOf(this.courseId));
            parmasMap.put("bizType", Integer.valueOf(this.bizType));
            parmasMap.put("right", Integer.valueOf(this.right));
            parmasMap.put("unlockStatus", Integer.valueOf(this.unlockStatus));
            parmasMap.put("answers", this.answers);
            return parmasMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34348, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return HostConfig.getHost(this.__pid) + URL + "?&liveRoomId=" + this.liveRoomId + "&interactId=" + this.interactId
                    + "&right=" + this.right + "&unlockStatus=" + this.unlockStatus + "&answers=" + this.answers
                    + "&lessonId=" + this.lessonId + "&courseId=" + this.courseId + "&bizType=" + this.bizType;
        }

        private Input(long liveRoomId, long interactId, long lessonId, long courseId, int bizType, long tid, long duration) {
            this.__aClass = UnitySubmit.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.liveRoomId = liveRoomId;
            this.interactId = interactId;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.bizType = bizType;
            this.right = 1;
            this.unlockStatus = 1;
            // For tid 5 and duration 1200 the array holds one object with tid 5, duration 1200 and
            // isCorrect 1; isCorrect is fixed at 1.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tid", tid);
                jsonObject.put("duration", duration);
                jsonObject.put("isCorrect", 1);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.answers = jsonArray.toString();
        }

        /**
         * The constructor is private, so this is the only way to create an Input from outside; the
         * patch check passes no receiver because the method is static.
         */
        public static Input buildInput(long liveRoomId, long interactId, long lessonId, long courseId, int bizType, long tid, long duration) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(liveRoomId), new Long(interactId), new Long(lessonId), new Long(courseId), new Integer(bizType), new Long(tid), new Long(duration)}, null, changeQuickRedirect, true, 34349, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(liveRoomId, interactId, lessonId, courseId, bizType, tid, duration);
        }
    }
}
