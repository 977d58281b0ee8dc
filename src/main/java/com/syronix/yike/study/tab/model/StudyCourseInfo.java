/*
 * Describes the response of /syclass/index/courselist and builds its request. The response holds a
 * hasMore flag, an offsetFlag, the course items, outline info with a score entry, and the server
 * time. Input carries limit and lastOffsetFlag plus any extra parameters from extraMap. getParams
 * and toString both merge these, and toString renders them as a URL with the values URL-encoded.
 * Each SyclCourseListItem reports courseShowType as its list view type and groups course, lesson
 * and card sub-objects, all created empty so none starts null.
 */
package com.syronix.yike.study.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyCourseInfo implements Serializable {
    public int hasMore = 0;
    public String offsetFlag = "";
    public ArrayList<SyclCourseListItem> syclCourseList = new ArrayList();
    public SyclOutlineInfo syclOutlineInfo = new SyclOutlineInfo();
    public long serverTime = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String limit;

        public String lastOffsetFlag;

        /**
         * Merged into the parameters after limit and lastOffsetFlag. The three-argument
         * constructor replaces it with the caller's map, which must not be null because getParams
         * and toString both iterate it.
         */
        public HashMap<String, String> extraMap = new HashMap();

        /**
         * 接口参数
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31744, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map<String, Object>) proxy.result;
            }
            // Order matters here. extraMap is put last, so it wins on a shared key: limit "10"
            // with extraMap {limit: "20"} sends limit 20.
            HashMap hashMap = new HashMap();
            hashMap.put("lastOffsetFlag", this.lastOffsetFlag);
            hashMap.put("limit", this.limit);
            hashMap.putAll(extraMap);
            return hashMap;
        }

        /**
         * Leaves lastOffsetFlag null, so getParams maps lastOffsetFlag to null.
         */
        public Input(String limit) {
            __aClass = StudyCourseInfo.class;
            __url = "/syclass/index/courselist";
            __pid = "";
            __method = 0;
            this.extraMap = new HashMap();
            this.limit = limit;
        }

        /**
         * Stores the caller's map itself, not a copy, so later changes to that map show up in this
         * request's parameters.
         */
        public Input(String lastOffsetFlag, String limit, HashMap<String, String> extraMap) {
            __aClass = StudyCourseInfo.class;
            __url = "/syclass/index/courselist";
            __pid = "";
            __method = 0;
            this.extraMap = new HashMap();
            this.limit = limit;
            this.lastOffsetFlag = lastOffsetFlag;
            this.extraMap = extraMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31745, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Builds, for example, host +
            // "/syclass/index/courselist?&k=v&lastOffsetFlag=abc&limit=10" for extraMap {k: "v"},
            // lastOffsetFlag "abc" and limit "10". Every pair is prefixed with &, including the
            // first, and the extra keys come in HashMap order before the two fixed ones.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HostConfig.getHost(__pid));
            stringBuilder.append("/syclass/index/courselist");
            stringBuilder.append("?");
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                stringBuilder.append("&");
                // Keys are appended as they are, and only values pass through urlEncode.
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(StringUtils.urlEncode(value));
            }
            stringBuilder.append("&lastOffsetFlag=");
            stringBuilder.append(StringUtils.urlEncode(lastOffsetFlag));
            stringBuilder.append("&limit=");
            stringBuilder.append(StringUtils.urlEncode(limit));
            return stringBuilder.toString();
        }

        /**
         * Same as the three-argument constructor unless a Robust patch returns its own Input.
         */
        public static Input buildInput(String lastOffsetFlag, String limit, HashMap<String, String> extraMap) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lastOffsetFlag, limit, extraMap}, null, changeQuickRedirect, true, 31746, new Class[]{String.class, String.class, HashMap.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(lastOffsetFlag, limit, extraMap);
        }
    }

    public static class SyclOutlineInfo implements Serializable {
        public StudyGTC2Outline.SyScoreInfo syclScoreInfo = new StudyGTC2Outline.SyScoreInfo();
    }

    /**
     * One row of the course list. getItemType hands courseShowType, which defaults to 0 (the value
     * of SHOW_NORMAL), to the multi-type adapter.
     */
    public static class SyclCourseListItem implements MultiItemEntity, Serializable {
        public static final int SHOW_EMPTY = 3;
        public static final int SHOW_ERROR_NETWORK = 2;
        public static final int SHOW_ERROR_SERVER = 1;
        public static final int SHOW_NORMAL = 0;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts at -1 until something assigns it.
         */
        public int showPosition = -1;
        public int courseShowType = 0;

        public SyclCourseInfo syclCourseInfo = new SyclCourseInfo();

        public SyclLessonInfo syclLessonInfo = new SyclLessonInfo();

        public SyclCardInfo syclCardInfo = new SyclCardInfo();

        public SyclCourseListItem() {
        }

        /**
         * Builds a row with only its show type set and its sub-objects still empty.
         */
        public SyclCourseListItem(int courseShowType) {
            this.courseShowType = courseShowType;
        }

        @Override
        public int getItemType() {
            return this.courseShowType;
        }

        public static class SyclCardInfo implements Serializable {
            public List<SyLabelListItem> syclLabelList = new ArrayList();
            public String title = "";
            public String subTitle = "";
            public SyclTeacherInfo syclTeacherInfo = new SyclTeacherInfo();
            public List<SyclStatusListItem> syclStatusList = new ArrayList();

            public static class SyclStatusListItem implements Serializable {
                public String text = "";
                public int type = 0;
            }

            public static class SyclTeacherInfo implements Serializable {
                public String mainTeacherTitle = "";
                public String assistTeacherTitle = "";

                public List<SyTeacherListItem> syclMainTeacherList = new ArrayList();

                public List<Object> syclAssistTeacherList = new ArrayList();
            }
        }

        public static class SyclLessonInfo implements Serializable {
            public long lessonId = 0;
            public String jumpUrl = "";
            public long isBanXue = 0;
            public long t007Tag = 0;
            public long lessonStatus = 0;
            public String lessonStartTime = "";
            public String lessonStopTime = "";
            public String lessonName = "";
        }

        public static class SyclCourseInfo implements Serializable {
            public long courseId = 0;
            public long nCourseType = 0;
            public String jumpUrl = "";

            public int courseStatus = 0;
            public long needDeviceCheck = 0;
            public long packageId = 0;
        }
    }

}
