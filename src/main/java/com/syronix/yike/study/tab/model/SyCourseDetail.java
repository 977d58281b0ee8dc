/*
 * Describes the response of /syclass/index/courseinfo and builds its request from a courseIds
 * string. The response has the same fields as StudyCourseInfo and reuses its item and outline
 * types, but hasMore is a long here. Input can only be made through buildInput. getParams sends
 * the single courseIds parameter, and toString renders the same value, URL-encoded, after the host
 * and path.
 */
package com.syronix.yike.study.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyCourseDetail implements Serializable {
    public long hasMore = 0;

    public String offsetFlag = "";

    /**
     * Reuses StudyCourseInfo.SyclCourseListItem, so each row reports its courseShowType as the
     * view type, just as in the course list.
     */
    public List<StudyCourseInfo.SyclCourseListItem> syclCourseList = new ArrayList();

    public StudyCourseInfo.SyclOutlineInfo syclOutlineInfo = new StudyCourseInfo.SyclOutlineInfo();

    public long serverTime = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Passed through unchanged as one string in both getParams and toString.
         */
        public String courseIds;

        /**
         * 接口参数
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31750, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map<String, Object>) proxy.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("courseIds", this.courseIds);
            return hashMap;
        }


        private Input(String courseIds) {
            __aClass = SyCourseDetail.class;
            __url = "/syclass/index/courseinfo";
            __pid = "";
            __method = 0;
            this.courseIds = courseIds;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31751, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }

            // For courseIds "1,2" this gives host + "/syclass/index/courseinfo?&courseIds="
            // followed by the encoded "1,2".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HostConfig.getHost(__pid));
            stringBuilder.append("/syclass/index/courseinfo?");
            stringBuilder.append("&courseIds=");
            stringBuilder.append(StringUtils.urlEncode(this.courseIds));
            return stringBuilder.toString();
        }

        public static Input buildInput(String courseIds) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{courseIds}, null, changeQuickRedirect, true, 31752, new Class[]{String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(courseIds);
        }
    }
}
