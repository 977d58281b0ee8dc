/*
 * Describes the request that submits user actions to "/jxnotice/user/addaction", plus a holder
 * type for one action. Input is created through buildInput, exposes its values as a map via
 * getParams and as a URL via toString, and each of these first returns a PatchProxy result when
 * one is supported. Input takes actions as a ready-made String and does not refer to Action.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AiConcernSubmit implements Serializable {

    /**
     * 用户操作数据
     */
    public static class Action implements Serializable {
        /**
         * 操作类型
         */
        public int type;
        /**
         * 操作的值
         */
        public String value;
        /**
         * 动态携带的数据
         */
        public String data;

        /**
         * Leaves type at 0 and value and data null; the other constructors fill two or all three
         * fields.
         */
        public Action() {
        }

        public Action(int type, String value) {
            this.type = type;
            this.value = value;
        }

        public Action(int type, String value, String data) {
            this.type = type;
            this.value = value;
            this.data = data;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Prints type and value only; data is left out, so two Actions that differ only in data
         * print the same.
         */
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6601, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "Action{" +
                    "type=" + type +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String uId;
        public String courseId;
        public String lessonId;
        public String liveRoomId;
        public String actions;

        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6602, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Fresh map per call; values are stored as given, without encoding, and null fields
            // become null entries.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("uId", this.uId);
            hashMap.put("courseId", this.courseId);
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("liveRoomId", this.liveRoomId);
            hashMap.put("actions", this.actions);
            return hashMap;
        }

        private Input(String uId, String courseId, String lessonId, String liveRoomId, String actions) {
            // __aClass ties this request to AiConcernSubmit, and __url repeats the path written
            // literally in toString, so a path change has to be made in both places.
            this.__aClass = AiConcernSubmit.class;
            this.__url = "/jxnotice/user/addaction";
            this.__pid = "";
            this.__method = 1;
            this.uId = uId;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.actions = actions;
        }

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6603, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The four ids pass through StringUtils.encode, but actions is appended exactly as
            // given.
            return HostHelper.getHost(this.__pid) + "/jxnotice/user/addaction?&uId=" + StringUtils.encode(this.uId) + "&courseId=" + StringUtils.encode(this.courseId) + "&lessonId=" + StringUtils.encode(this.lessonId) + "&liveRoomId=" + StringUtils.encode(this.liveRoomId) + "&actions=" + this.actions;
        }

        /**
         * The only way to create an Input, because the constructor is private. All five arguments
         * are Strings, so the compiler does not catch a wrong order at the call site.
         */
        public static Input buildInput(String uId, String courseId, String lessonId, String liveRoomId, String actions) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uId, courseId, lessonId, liveRoomId, actions}, null, changeQuickRedirect, true, 6604, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(uId, courseId, lessonId, liveRoomId, actions);
        }
    }

}
