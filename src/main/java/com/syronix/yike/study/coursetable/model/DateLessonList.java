/*
 * Holds the class-timetable response: a list of dated entries, each carrying lessons with course,
 * lesson-status and card display data, plus a today-lesson list and server timing fields. Lesson
 * items answer display questions by comparing lessonStatus with EntryStatus values. canClick and
 * isLiving test the status alone. onlyShowToast also needs a non-empty jumpUrl and applies a
 * live-lesson filter, and getToastContent supplies the matching text. Input builds the request for
 * the syclasstimetable path from one time value and exposes it both as a parameter map and as a
 * full URL string. Most methods start with a Robust PatchProxy check.
 */
package com.syronix.yike.study.coursetable.model;

import android.text.TextUtils;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.util.LiveLessonSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.coursehome.model.SyExpandList;
import com.syronix.yike.study.tab.calendar.EntryStatus;
import com.syronix.yike.study.tab.model.LivingLessonInfo;
import com.syronix.yike.study.tab.model.SyLabelListItem;
import com.syronix.yike.study.tab.model.SyTeacherListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 课程表数据结构
 */
public class DateLessonList implements Serializable {

    /**
     * One entry per date; each entry holds its own lesson list, so an empty outer list means no
     * dates came back at all.
     */
    public List<DateLessonListItem> syDateLessonList = new ArrayList<>();

    public long todayDate = 0;

    public String serverTime = "";

    public ArrayList<LivingLessonInfo> syTodayLessonList = new ArrayList<>();

    public long refreshCountdown;

    /**
     * Groups the lessons of one day under that day's date fields; isToday is kept as an int flag
     * rather than a boolean.
     */
    public static class DateLessonListItem implements Serializable {

        public long exactDate = 0;
        public String exactDateStr = "";
        public int isToday = 0;

        public List<SyLessonListItem> syLessonList = new ArrayList<>();

        /**
         * One lesson cell; every member field starts as a new empty object so a freshly built item
         * has no null parts, yet the methods below still guard syLessonInfo against null.
         */
        public static class SyLessonListItem implements Serializable{

            public static ChangeQuickRedirect changeQuickRedirect;

            public SyCourseInfo syCourseInfo = new SyCourseInfo();
            public LessonInfo syLessonInfo = new LessonInfo();
            public CardInfo syCardInfo = new CardInfo();

            public boolean canClick(){
                // Robust PatchProxy preamble, repeated in most methods here: when a replacement is
                // registered and isSupported is true, its result is returned and the body below
                // never runs, so edits to the body have no effect while such a replacement is
                // active.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31264,
                        new Class[0], boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // A null lesson info falls through to false; otherwise ENTER, PLACK_BACK and
                // GO_STUDY are clickable and any other status is not.
                if (syLessonInfo != null){
                    if (syLessonInfo.lessonStatus == EntryStatus.ENTER.getStatus()
                            || syLessonInfo.lessonStatus == EntryStatus.PLACK_BACK.getStatus()
                            || syLessonInfo.lessonStatus == EntryStatus.GO_STUDY.getStatus()) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Returns false only when the lesson info exists, the live filter does not apply, the
             * status is one of the three clickable ones and jumpUrl is non-empty; every other path
             * returns true. Example: status ENTER, isMixRoom 1 and a non-empty jumpUrl give false,
             * while the same lesson with isMixRoom 0 and the live switch on gives true.
             */
            public boolean onlyShowToast(){
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31265,
                        new Class[0], boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                if (syLessonInfo == null){
                    return true;
                }
                //先屏蔽直播类型
                if (filterLessonType()){
                    return true;
                }
                // Same three statuses as canClick, but a clickable status still returns true when
                // jumpUrl is null or empty, since TextUtils.isEmpty treats both alike.
                if (syLessonInfo.lessonStatus == EntryStatus.ENTER.getStatus()
                        || syLessonInfo.lessonStatus == EntryStatus.PLACK_BACK.getStatus()
                        || syLessonInfo.lessonStatus == EntryStatus.GO_STUDY.getStatus()){
                    if (TextUtils.isEmpty(syLessonInfo.jumpUrl)) {
                        return true;
                    }
                }else{
                    return true;
                }
                return false;
            }

            /**
             * True when the lesson is not a mixed room (isMixRoom other than 1) and the
             * LiveLessonSwitch singleton reports enabled. It reads syLessonInfo without a null
             * check, so it must only run after that check, as onlyShowToast does.
             */
            private boolean filterLessonType(){
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31266,
                        new Class[0], boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                return syLessonInfo.isMixRoom != 1 && LiveLessonSwitch.INSTANCE.isEnabled();
            }

            public boolean isLiving() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31267,
                        new Class[0], boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Only ENTER counts here; PLACK_BACK and GO_STUDY are clickable but return false.
                if (syLessonInfo!=null&&syLessonInfo.lessonStatus == EntryStatus.ENTER.getStatus()) {
                    return true;
                }
                return false;
            }


            /**
             * Returns the lesson-level jumpUrl, not SyCourseInfo.jumpUrl; an empty string when
             * lesson info is null, otherwise the stored value unchanged.
             */
            public String getJumpUrl(){
                if (syLessonInfo != null) {
                    return syLessonInfo.jumpUrl;
                }
                return "";
            }

            /**
             * Pairs with onlyShowToast: gives the lesson's btnToast text, or an empty string when
             * there is no lesson info.
             */
            public String getToastContent(){
                if (syLessonInfo != null) {
                    return syLessonInfo.btnToast;
                }
                return "";
            }

            /**
             * lessonStatus is matched against EntryStatus values by the methods above, and
             * isMixRoom is compared with 1 in filterLessonType.
             */
            public static class LessonInfo implements Serializable{
                public long lessonId = 0;
                public String jumpUrl = "";

                public List<SyExpandList.SyPlaybackList> playBackInfoList = new ArrayList<>();

                public int lessonStatus = 0;
                public String buttonTitle = "";
                public int iconStatus = 0;

                public int isMixRoom = 0;

                public String isMixRoomTips = "";
                public String btnToast = "";
            }

            public static class CardInfo implements Serializable{

                public static ChangeQuickRedirect changeQuickRedirect;

                public List<SyLabelListItem> syLabelList = new ArrayList<>();
                public String title = "";
                public String subTitle = "";
                public String timeTitle = "";
                public SyTeacherInfo syTeacherInfo = new SyTeacherInfo();

                // first label whose type is neither 2 nor 3
                public String getSubjectStr(){
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31268,
                            new Class[0], String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    // Returns null, not an empty string, when the list is null or no label
                    // matches; null entries are skipped. Example: labels of types 2, 3 and 1 in
                    // that order yield the text of the third.
                    if (syLabelList != null){
                        for (SyLabelListItem labelListItem : syLabelList) {
                            if (labelListItem != null && labelListItem.getType() != 2 && labelListItem.getType() != 3) {
                                return labelListItem.getText();
                            }
                        }
                    }
                    return null;
                }

            }

            public static class SyTeacherInfo implements Serializable{

                public static ChangeQuickRedirect changeQuickRedirect;

                public String mainTeacherTitle = "";

                public List<SyTeacherListItem> syMainTeacherList = new ArrayList<>();

                public CharSequence getTeacherShowName(){
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31269,
                            new Class[0], CharSequence.class);
                    if (proxyResult.isSupported) {
                        return (CharSequence) proxyResult.result;
                    }
                    // Only the first teacher's name is used even when several are listed; a null
                    // or empty list gives null.
                    if (syMainTeacherList != null && !syMainTeacherList.isEmpty()){
                        Iterator<SyTeacherListItem> teacherListItemIterator = syMainTeacherList.iterator();
                        if (teacherListItemIterator.hasNext()){
                            SyTeacherListItem teacherListItem = teacherListItemIterator.next();
                            return teacherListItem.getTeacherName();
                        }
                    }
                    return null;
                }

            }

            public static class SyCourseInfo implements Serializable{
                public long courseId = 0;
                public String jumpUrl = "";
            }

        }
    }


    /**
     * Request descriptor for the day timetable: the constructor fills InputBase's fields with the
     * target class and path, and getParams and toString expose the two query values.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String timePeriod = "";
        public String onlyShowToday = "";


        /**
         * Private, so callers outside DateLessonList build instances through buildInput.
         */
        private Input(String timePeriod, String onlyShowToday) {
            __aClass = DateLessonList.class;
            __url = "/study/learn/syclasstimetable";
            __pid = "";
            __method = 0;
            this.timePeriod = timePeriod;
            this.onlyShowToday = onlyShowToday;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31270,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            // A HashMap, so parameter order is not fixed; both keys are always put, even with
            // empty values.
            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("timePeriod", this.timePeriod);
            mapParams.put("onlyShowToday", this.onlyShowToday);
            return mapParams;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31271,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Both values are URL-encoded with StringUtils.encode; the host comes from HostConfig
            // for this request's __pid.
            return HostConfig.getHost(this.__pid) + "/study/learn/syclasstimetable?" + "&timePeriod=" + StringUtils.encode(this.timePeriod) + "&onlyShowToday=" + StringUtils.encode(this.onlyShowToday);
        }

        public static Input buildInput(String time) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 31272,
                    new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            // The single time value is repeated on both sides of a comma and onlyShowToday is left
            // empty. Example: buildInput("T") yields timePeriod "T,T"; a null time becomes
            // "null,null" through string concatenation.
            return new Input(time + "," + time, "");
        }
    }

}
