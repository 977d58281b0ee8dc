/*
 * Describes one page of the followed-teacher list and builds the request that fetches it.
 * Input.buildInput(pn, rn) is the only way to make a request object, and the private constructor
 * records the response class, endpoint path and method code in the InputBase fields. getParams
 * hands pn and rn over as a map, and toString renders the same pair as a query string on
 * AppVersion.getBaseUrl(). The outer class and TeacherListItem are the response shape named by
 * __aClass.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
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
 * 获取关注的老师列表
 *
 */
public class Attentionlist implements Serializable {
    /**
     * Defaults to 0, so a reply without this field reads as having no further page.
     */
    public int hasMore = 0; // 是否有下一页 0：没有 1：有

    /**
     * Before any data is assigned this is an empty list, not null, so it can be iterated straight
     * away.
     */
    public List<TeacherListItem> teacherList = new ArrayList<TeacherListItem>();

    public static class TeacherListItem implements Serializable {
        public long teacherUid = 0; // 老师ID
        public String teacherDetailUrl = ""; // 老师主页url
        public String teacherName = ""; // 老师姓名
        public String subject = ""; // 科目名
        public String teacherAvatar = ""; // 老师头像
        public String classTime = ""; // 上课时间文案
        /**
         * Counts and rates are kept as preformatted display strings, so they are shown as they
         * arrive and never parsed as numbers.
         */
        public String starCnt = ""; // 点赞数 如"1.1万"
        public String favRate = ""; // 好评率   如"95%"
    }

    public static class Input extends InputBase {
        /**
         * Private, so instances come only from buildInput.
         */
        private Input(int pn, int rn) {
            __aClass = Attentionlist.class;
            __url = "/course/student/attentionlist";
            __method = 0;
            this.pn = pn;
            this.rn = rn;
        }

        @Override
        public Map<String, Object> getParams() {
            // PatchProxy.proxy is consulted first; when its result reports isSupported, that
            // result is returned instead of the map built below. The same guard opens every method
            // in these request classes.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6633, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                // pn and rn are boxed to Integer, so buildInput(2, 20) yields {pn=2, rn=20}.
                params.put("pn", pn);
                params.put("rn", rn);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6634, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Ints need no URL encoding and are appended directly; with pn=2 and rn=20 the
                // tail is ?&pn=2&rn=20.
                return AppVersion.getBaseUrl() + "/course/student/attentionlist?&pn=" + pn + "&rn=" + rn;
            }
        }

        public int pn;
        public int rn;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(int pn, int rn) {
            // The int arguments are boxed and described as Integer.TYPE so PatchProxy can match
            // the (int, int) signature.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 6635, new Class[]{Integer.TYPE, Integer.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(pn, rn);
            }
        }
    }
}
