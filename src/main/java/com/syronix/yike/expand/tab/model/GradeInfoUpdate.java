/*
 * Request for the grade update endpoint. buildInput(gradeId, eduSystem) stores both values on a
 * private Input. getParams returns them in a map keyed gradeId and eduSystem, and toString renders
 * the same pair into a URL. The outer class declares no fields of its own.
 */
package com.syronix.yike.expand.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GradeInfoUpdate implements INoProguard, Serializable {


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long gradeId;
        public String eduSystem;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30432, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> hashMap = new HashMap<>();
            // The long is autoboxed, so the map holds a Long for gradeId.
            hashMap.put("gradeId", this.gradeId);
            hashMap.put("eduSystem", this.eduSystem);
            return hashMap;
        }

        private Input(long gradeId, String eduSystem) {
            this.__aClass = GradeInfoUpdate.class;
            this.__url = "/systucenter/user/gradeupdate";
            this.__pid = "";
            this.__method = 0;
            this.gradeId = gradeId;
            this.eduSystem = eduSystem;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30433, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only eduSystem goes through StringUtils.encode; gradeId is appended as a plain
            // number, so gradeId 12 appears as gradeId=12.
            return HostConfig.getHost(this.__pid) + "/systucenter/user/gradeupdate?&gradeId=" + this.gradeId + "&eduSystem=" + StringUtils.encode(this.eduSystem);
        }

        public static Input buildInput(long gradeId, String eduSystem) {
            // The long is boxed into the argument array and paired with Long.TYPE in the signature
            // array given to PatchProxy.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(gradeId), eduSystem}, null, changeQuickRedirect, true, 30434, new Class[]{Long.TYPE, String.class}, Input.class);
            return result.isSupported ? (Input) result.result : new Input(gradeId, eduSystem);
        }
    }

}
