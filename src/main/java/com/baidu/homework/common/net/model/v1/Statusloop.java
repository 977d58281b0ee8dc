/*
 * Models the classroom status poll. Statusloop receives an overall status and a list of per-user
 * entries, each a UserListItem with uid, online state, stream state and stream id. Its Input is
 * created only through buildInput, holds lessonId and groupId, and sets the endpoint path and
 * reply class in its constructor. getParams and toString expose those two values as a map and as a
 * URL on AppVersion.getBaseUrl(), each after first checking PatchProxy for a patched result.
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
public class Statusloop implements Serializable {

    /**
     * One entry of userList; its fields default to 0 and the empty string when the response omits
     * them.
     */
    public static class UserListItem implements Serializable {
        
        public long uid = 0;	// 用户id
        public int onlineStatus = 0;	// 在线状态
        public int streamStatus = 0;
        public String streamId = "";	// 流id
    }


    public int status = 0 ;
    /**
     * Initialised to an empty list, so a freshly built object yields zero users instead of null.
     */
    public List<UserListItem> userList = new ArrayList<>();	// 连麦情况
    public static class Input extends InputBase  {
        public String lessonId;
        public String groupId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7490, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("lessonId", this.lessonId);
            map.put("groupId", this.groupId);
            return map;
        }

        /**
         * No __pid is set here, unlike StatusCheck; toString takes its host from
         * AppVersion.getBaseUrl() instead of a __pid lookup.
         */
        private Input (String lessonId, String groupId) {
            super();
            this.__aClass = Statusloop.class;
            this.__url = "/icourse/classroom/statusloop";
            this.__method = 0;
            this.lessonId = lessonId;
            this.groupId = groupId;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7491, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Example: lessonId "5" and groupId "2" give base +
            // "/icourse/classroom/statusloop?&lessonId=5&groupId=2", with both values encoded by
            // StringUtils.encodeParam.
            String left= AppVersion.getBaseUrl();
            String right = (left + "/icourse/classroom/statusloop");
            right += "?";
            right += ("&lessonId=" + StringUtils.encodeParam(this.lessonId));
            right += ("&groupId=" + StringUtils.encodeParam(this.groupId));
            return right;
        }
        /**
         * The only way to create an Input; the patch hook receives the two strings in parameter
         * order, with a matching Class array.
         */
        public static Statusloop.Input buildInput(String lessonId, String groupId){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, groupId}, null, changeQuickRedirect, true, 7492, new Class[]{String.class, String.class}, Statusloop.Input.class);
            if (result.isSupported) {
                return (Statusloop.Input) result.result;
            }

            return new Statusloop.Input(lessonId, groupId);
        }
    }
}
