/*
 * Requests the latest course-card summary by sending the caller's localCacheInfo string. The reply
 * is held as a CardCourseInfo plus two top-level values. The constants name the values of
 * CardCourseInfo.courseStatus. Input follows the same path as the other requests: buildInput calls
 * a private constructor, getParams supplies the map, and toString builds a URL from the
 * PidUrlBuilder prefix and the encoded string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.PidUrlBuilder;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 从直播切入到主站后，加载最新数据
 *
 */
public class CardNewCourseInfo implements Serializable {
    /**
     * courseStatus starts at 0, which matches none of these three constants, so a status that was
     * never set equals none of the named states.
     */
    public static final int COURSE_STATUS_UN = 1;
    public static final int COURSE_STATUS_PREPARE = 2; //未来，预习、互动课
    public static final int COURSE_STATUS_LIVING = 3; //直播课、作业点评课
    public CardCourseInfo cardCourseInfo = new CardCourseInfo();
    /**
     * Declared as long, while hasMoreCourse is an int; the 0 default means no course was added
     * until the reply says 1.
     */
    public long isShowCourse = 0; // 是否有课增加 1：有 0：无
    /**
     * This is the response-side field; the Input class has its own localCacheInfo field, which is
     * the one sent.
     */
    public String localCacheInfo = ""; // 本地缓存信息

    public static class CardCourseInfo implements Serializable {
        public String outlineTitle = ""; // 大纲标题
        public long courseId = 0; // courseId
        public long lessonId = 0; // lessonId
        public String subject = ""; // 科目
        public String cardTitle = ""; // 卡片标题
        public String cardDesc = ""; // 卡片描述
        public String taskbrief = ""; // 课程描述
        public String taskbutton = ""; // 按钮文本
        /**
         * This field has no initializer, so it takes the int default 0, which means no more
         * courses.
         */
        public int hasMoreCourse; // 是否有更多课程   0 ：无更多课程   1：有更多课程
        public int courseStatus = 0; // 当前课的状态   1=非上课；2=未开课；3=上课中
        public String jumpUrl = ""; // 过渡页
    }

    public static class Input extends InputBase {
        private Input(String localCacheInfo) {
            __aClass = CardNewCourseInfo.class;
            __url = "/frontcourse/teach/summary/cardcourseinfo";
            // __pid selects the prefix that PidUrlBuilder.getPidPrefix adds in toString.
            __pid = "";
            __method = 1;
            this.localCacheInfo = localCacheInfo;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6666, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                // The cached string is sent back unchanged; a null value becomes a null entry.
                params.put("localCacheInfo", localCacheInfo);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6667, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Only this one parameter, URL-encoded, follows the path.
                return PidUrlBuilder.getPidPrefix(__pid) + "/frontcourse/teach/summary/cardcourseinfo?&localCacheInfo=" + StringUtils.urlEncode(localCacheInfo);
            }
        }

        public String localCacheInfo;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(String localCacheInfo) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localCacheInfo}, null, changeQuickRedirect, true, 6668, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(localCacheInfo);
            }
        }
    }
}
