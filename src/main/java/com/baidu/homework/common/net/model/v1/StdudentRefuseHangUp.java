/*
 * Request model for refusing to go on stage. The outer class has no reply fields, and its Input
 * carries lessonId, uid and a message. The factory is named buildWebSocketInput but builds the
 * same kind of Input as the other factories; the private constructor sets the refuseMic path and
 * the reply class. getParams returns the three values as a map, and toString appends them to
 * AppVersion.getBaseUrl(); both first return a patched result when PatchProxy supports one.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 拒绝上台
 */
public class StdudentRefuseHangUp implements Serializable {


    /**
     * Fields are public, so a caller may adjust them after building; getParams reads the current
     * values each time it is called.
     */
    public static class Input extends InputBase  {
        public long uid;
        public long lessonId;
        public String message;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7496, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("lessonId", this.lessonId);
            map.put("uid", this.uid);
            map.put("message", this.message);
            return map;
        }

        /**
         * The constructor takes lessonId before uid, the reverse of the field declarations.
         * buildWebSocketInput passes them in this same order, so swapping either side alone would
         * mix up the two ids.
         */
        private Input (long lessonId, long uid, String message) {
            super();
            this.__aClass = StdudentRefuseHangUp.class;
            this.__url = "/elive/interact/refuseMic";
            this.__method = 1;
            this.uid = uid;
            this.lessonId = lessonId;
            this.message = message;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7497, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String left= AppVersion.getBaseUrl();
            String right = (left + "/elive/interact/refuseMic");
            right += "?";
            // Example: lessonId 3, uid 8 and message "x" yield base +
            // "/elive/interact/refuseMic?&lessonId=3&uid=8&message=x".
            right += ("&lessonId=" + this.lessonId);
            right += ("&uid=" + this.uid);
            right += ("&message=" + StringUtils.urlEncode(this.message));
            return right;
        }
        /**
         * Sole factory; its Object and Class arrays follow the (long, long, String) parameter
         * order.
         */
        public static StdudentRefuseHangUp.Input buildWebSocketInput(long lessonId, long uid, String message){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, uid, message}, null, changeQuickRedirect, true, 7498, new Class[]{long.class, long.class, String.class}, StdudentRefuseHangUp.Input.class);
            if (result.isSupported) {
                return (StdudentRefuseHangUp.Input) result.result;
            }

            return new StdudentRefuseHangUp.Input(lessonId, uid, message);
        }
    }
}
