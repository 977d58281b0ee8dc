/*
 * Builds the request that removes one teacher, identified by teacherUid, from the followed list,
 * and holds the integer result of the reply. buildInput wraps the id, and getParams exposes it as
 * the only parameter. toString appends the id unencoded to AppVersion.getBaseUrl().
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CancelFocusTeacher implements Serializable {
    /**
     * Starts at 0, so the call counts as unsuccessful until a reply sets this to 1. Callers should
     * test result == 1 rather than any non-zero value.
     */
    public int result = 0; // 结果返回 1：成功  其余的都不成功

    public static class Input extends InputBase {
        private Input(long teacherUid) {
            __aClass = CancelFocusTeacher.class;
            __url = "/course/student/delattention";
            __method = 1;
            this.teacherUid = teacherUid;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6656, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                // teacherUid is boxed to Long; nothing here checks the id, so 0 or a negative
                // value is sent as it is.
                params.put("teacherUid", teacherUid);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6657, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                return AppVersion.getBaseUrl() + "/course/student/delattention?&teacherUid=" + teacherUid;
            }
        }

        public long teacherUid;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(long teacherUid) {
            // The long argument is boxed and described as Long.TYPE so PatchProxy can match
            // buildInput(long).
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(teacherUid)}, null, changeQuickRedirect, true, 6658, new Class[]{Long.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(teacherUid);
            }
        }
    }
}
