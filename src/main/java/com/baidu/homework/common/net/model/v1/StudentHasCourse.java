/*
 * Asks whether the student has taken a course. It sends a localCacheInfo string and receives
 * studentHasCourse plus a localCacheInfo value in the reply. Input is built only through
 * buildInput; its private constructor sets the endpoint path, the reply class and __pid, which
 * toString hands to HostConfig.getHost to pick the host. getParams returns the single value as a
 * map, and toString appends it encoded. Both return PatchProxy's result instead when a patch
 * supports the call.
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
 * 学生是否参加过课程
 */
public class StudentHasCourse implements Serializable {

    public static String slocalCacheInfo = "" ;
    /**
     * Reply fields default to 0 and the empty string when the response leaves them out.
     */
    public long studentHasCourse = 0 ;
    public String localCacheInfo = "";
    public static class Input extends InputBase  {
        /**
         * getParams stores whatever this holds, including null.
         */
        public String localCacheInfo;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7505, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("localCacheInfo", this.localCacheInfo);
            return map;
        }

        private Input (String localCacheInfo) {
            super();
            this.__aClass = StudentHasCourse.class;
            this.__url = "/frontcourse/teach/summary/studenthascourse";
            this.__pid = "";
            this.__method = 1;
            this.localCacheInfo = localCacheInfo;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7506, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String left= HostConfig.getHost(this.__pid);
            String right = (left + "/frontcourse/teach/summary/studenthascourse");
            right += "?";
            // Example: a localCacheInfo of "a b" becomes host +
            // "/frontcourse/teach/summary/studenthascourse?&localCacheInfo=" followed by the
            // encoded form of "a b" from StringUtils.encodeParam.
            right += ("&localCacheInfo=" + StringUtils.encodeParam(this.localCacheInfo));
            return right;
        }
        /**
         * The only factory; the single argument is wrapped for the patch hook in an Object array
         * with a matching Class array.
         */
        public static StudentHasCourse.Input buildInput(String localCacheInfo){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{localCacheInfo}, null, changeQuickRedirect, true, 7507, new Class[]{String.class}, StudentHasCourse.Input.class);
            if (result.isSupported) {
                return (StudentHasCourse.Input) result.result;
            }

            return new StudentHasCourse.Input(localCacheInfo);
        }
    }
}
