/*
 * Newer variant of the classroom status poll. Each UserListItem in the reply adds audio and video
 * status, and the Input carries numeric ids plus roomMode and a policy string. Construction goes
 * through buildInput, whose private constructor sets a different endpoint path and an __method of
 * 1 where Statusloop uses 0. getParams boxes the long and int fields into the map, and toString
 * writes them as plain decimal text; only policy goes through StringUtils.encodeParam. Each method
 * returns a patched result from PatchProxy instead when one is supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监测核心接口
 */
public class StatusloopNew implements Serializable {

    /**
     * Per-user state in the reply; audioStatus and videoStatus are the additions over
     * Statusloop.UserListItem, and all numbers default to 0.
     */
    public static class UserListItem implements Serializable {
        
        public long uid = 0;	// 用户id
        public int onlineStatus = 0;	// 在线状态
        public int streamStatus = 0;
        public String streamId = "";	// 流id
        public int audioStatus = 0;	// 音频状态
        public int videoStatus = 0;	// 视频状态
    }


    public int status = 0 ;
    public List<UserListItem> userList = new ArrayList<>();	// 连麦情况
    public static class Input extends InputBase  {
        /**
         * Primitive ids: an unset id is 0 rather than null, so getParams always puts a number
         * under each key.
         */
        public long courseId;
        public long lessonId;
        public long groupId;
        public long liveRoomId;
        public int roomMode;
        public String policy;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7493, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The long and int values are autoboxed here, so the map holds Long and Integer
            // objects; policy may be null.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", this.courseId);
            map.put("lessonId", this.lessonId);
            map.put("groupId", this.groupId);
            map.put("liveRoomId", this.liveRoomId);
            map.put("roomMode", this.roomMode);
            map.put("policy", this.policy);
            return map;
        }

        /**
         * Parameter order is courseId, lessonId, groupId, liveRoomId, roomMode, policy. The order
         * of the assignments below does not matter, because each sets an independent field.
         */
        private Input (long courseId, long lessonId, long groupId, long liveRoomId, int roomMode, String policy) {
            super();
            this.__aClass = StatusloopNew.class;
            this.__url = "/liveui/student/classroom/statusloop";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.groupId = groupId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
            this.roomMode = roomMode;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7494, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String left= AppVersion.getBaseUrl();
            String right = (left + "/liveui/student/classroom/statusloop");
            right += "?";
            // Numbers need no encoding. For example, courseId 7 and lessonId 9 give
            // "...statusloop?&courseId=7&lessonId=9&...", and only policy is escaped.
            right += ("&courseId=" + this.courseId);
            right += ("&lessonId=" + this.lessonId);
            right += ("&groupId=" + this.groupId);
            right += ("&liveRoomId=" + this.liveRoomId);
            right += ("&roomMode=" + this.roomMode);
            right += ("&policy=" + StringUtils.encodeParam(this.policy));
            return right;
        }
        public static StatusloopNew.Input buildInput(long courseId, long lessonId, long groupId, long liveRoomId, int roomMode, String policy){
            // The Class array lists long.class and int.class to match the primitive signature,
            // while the Object array holds the boxed values; keep both aligned with the
            // parameters.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, groupId, liveRoomId, roomMode, policy}, null, changeQuickRedirect, true, 7495, new Class[]{long.class, long.class, long.class, long.class, int.class, String.class}, StatusloopNew.Input.class);
            if (result.isSupported) {
                return (StatusloopNew.Input) result.result;
            }

            return new StatusloopNew.Input(courseId, lessonId, groupId, liveRoomId, roomMode, policy);
        }
    }
}
