/*
 * Builds the request that withdraws a mic application for one session, identified by course,
 * lesson and class ids; no reply fields are kept. The only factory is buildWebSocketInput, which
 * creates the same kind of Input that buildInput creates in the other request classes. getParams
 * and toString both carry role alongside the three ids.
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

/**
 *  取消申请上麦
 *
 */
public class CancelApplyMic implements Serializable {
    public static class Input extends InputBase {
        private Input(long courseId, long lessonId, long classId) {
            __aClass = CancelApplyMic.class;
            __url = "/elive/interact/cancelmic";
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            // role is fixed at 2 by the constructor rather than passed in, so every request built
            // here carries role=2.
            this.role = 2;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6653, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                // The long ids box to Long in the map, and role boxes to Integer.
                params.put("courseId", courseId);
                params.put("lessonId", lessonId);
                params.put("classId", classId);
                params.put("role", role);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6654, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // The numbers are appended unencoded; ids 1, 2 and 3 give
                // ?&courseId=1&lessonId=2&classId=3&role=2.
                return AppVersion.getBaseUrl() + "/elive/interact/cancelmic?&courseId=" + courseId + "&lessonId=" + lessonId + "&classId=" + classId + "&role=" + role;
            }
        }

        public long courseId;
        public long lessonId;
        public long classId;
        public int role;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildWebSocketInput(long courseId, long lessonId, long classId) {
            // The long arguments are boxed and described as Long.TYPE so PatchProxy sees the
            // (long, long, long) signature.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(classId)}, null, changeQuickRedirect, true, 6655, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(courseId, lessonId, classId);
            }
        }
    }
}
