/*
 * Checks whether the student may switch to another class for a course. The reply gives
 * canAdjustCourse, a description when switching is refused, text for the page and an H5 url. Input
 * carries only courseId, is created through buildInput, and targets the adjustcourse endpoint with
 * __method set to 1. getParams and toString present the id as a map entry and as a URL on
 * AppVersion.getBaseUrl(); each first returns a patched result when PatchProxy supports one.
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

public class Studentadjustcourse implements Serializable {

    /**
     * Reply fields default to 0 and empty strings, which is what a caller sees when the response
     * omits them.
     */
    public int canAdjustCourse = 0 ;	// 是否可以换班
    public String errDesc = "";	// 不可换班的描述
    public String adjustCourseInform = "";	// 是否可以换班的界面文案
    public String url = "";	// h5的url
    public static class Input extends InputBase  {
        /**
         * Primitive, so an unset id is sent as 0.
         */
        public long courseId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7514, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", this.courseId);
            return map;
        }

        private Input (long courseId) {
            super();
            this.__aClass = Studentadjustcourse.class;
            this.__url = "/frontcourse/public/api/adjustcourse";
            this.__method = 1;
            this.courseId = courseId;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7515, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String left= AppVersion.getBaseUrl();
            String right = (left + "/frontcourse/public/api/adjustcourse");
            right += "?";
            // Example: courseId 100 gives base +
            // "/frontcourse/public/api/adjustcourse?&courseId=100".
            right += ("&courseId=" + this.courseId);
            return right;
        }
        /**
         * The only way to create an Input; the long argument is boxed into the patch hook's Object
         * array, with long.class as its matching type.
         */
        public static Studentadjustcourse.Input buildInput(long courseId){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId}, null, changeQuickRedirect, true, 7516, new Class[]{long.class}, Studentadjustcourse.Input.class);
            if (result.isSupported) {
                return (Studentadjustcourse.Input) result.result;
            }

            return new Studentadjustcourse.Input(courseId);
        }
    }
}
