/*
 * Describes a class timetable as plain serializable fields and builds the request that fetches it.
 * Lessons are grouped per date in syDateLessonList, and today's lessons are also held in
 * syTodayLessonList. Every list and string here starts non-null, so a freshly built object can be
 * read without null checks. The nested Input can only be made through its two factory methods, and
 * it supplies both the query map and a full URL string for the same endpoint.
 */
package com.syronix.yike.study.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.yike.study.coursehome.model.SyExpandList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeTableInfo implements Serializable {
    public  List<SyDateLessonListItem> syDateLessonList;
    public ArrayList<LivingLessonInfo> syTodayLessonList = new ArrayList<>();
    public long todayDate = 0;
    public long refreshCountdown;
    public String serverTime = "";

    public TimeTableInfo() {
        this.syDateLessonList = new ArrayList<>();
    }

    public static class SyDateLessonListItem implements Serializable {
        public long exactDate = 0;
        public int isToday = 0;
        /**
         * Entries are LivingLessonInfo objects, not the SyLessonListItem type declared just below.
         */
        public List<LivingLessonInfo> syLessonList;

        public SyDateLessonListItem() {
            this.syLessonList = new ArrayList<>();
        }

        /**
         * Groups the course, lesson and card parts of one lesson. Each part is built up front, so
         * nested fields can be read without checking the parent for null.
         */
        public static class SyLessonListItem implements Serializable {
            public SyCourseInfo syCourseInfo = new SyCourseInfo();
            public SyLessonInfo syLessonInfo = new SyLessonInfo();
            public SyCardInfo syCardInfo = new SyCardInfo();

            public static class SyCourseInfo implements Serializable {
                public long courseId = 0;
                public String jumpUrl = "";
            }

            public static class SyTeacherInfo implements Serializable {
                public String mainTeacherTitle = "";
                public List<SyTeacherListItem> syMainTeacherList = new ArrayList<>();
            }

            public static class SyLessonInfo implements Serializable {
                public long lessonId = 0;
                public String jumpUrl = "";
                /**
                 * Reuses the playback entry type from SyExpandList and starts empty rather than
                 * null.
                 */
                public List<SyExpandList.SyPlaybackList> playBackInfoList = new ArrayList<>();
                public int lessonStatus = 0;
                public String buttonTitle = "";
                public int iconStatus = 0;
                public int isMixRoom=0;
                public String isMixRoomTips="";
                public String btnToast="";

            }

            public static class SyCardInfo implements Serializable {
                public List<SyLabelListItem> syLabelList =new ArrayList<>();
                public String title = "";
                public String subTitle = "";
                public String timeTitle = "";
                public SyTeacherInfo syTeacherInfo = new SyTeacherInfo();

            }
        }
    }


    /**
     * Request descriptor for the timetable endpoint. The constructor is private, so callers must
     * choose buildInput or buildInputToday.
     */
    public static class Input extends com.baidu.homework.common.net.model.v1.common.InputBase {
        public String timePeriod;
        public String onlyShowToday;

        private Input(String timePeriod, String onlyShowToday) {
            // Fills the base-class fields for the response class, endpoint path, pid and method.
            // toString passes the same empty __pid to HostConfig.getHost.
            __aClass = TimeTableInfo.class;
            __url = "/study/learn/syclasstimetable";
            __pid = "";
            __method = 0;
            this.timePeriod = timePeriod;
            this.onlyShowToday = onlyShowToday;

        }


        @Override
        public Map<String, Object> getParams() {
            // Each call builds a fresh map holding both keys even when their values are empty. For
            // example, buildInput sends timePeriod "" and onlyShowToday "".
            Map<String, Object> arg = new HashMap<>();
            arg.put("timePeriod", timePeriod);
            arg.put("onlyShowToday", onlyShowToday);
            return arg;
        }

        @Override
        public String toString() {
            // Repeats the path and the two parameters of getParams, with each value URL-encoded,
            // after the host that HostConfig returns for __pid.
            return HostConfig.getHost(__pid) + "/study/learn/syclasstimetable?&timePeriod=" + StringUtils.urlEncode(timePeriod)
                    + "&onlyShowToday=" + StringUtils.urlEncode(onlyShowToday);
        }

        /**
         * Leaves both parameters empty.
         */
        public static Input buildInput() {
            return new Input("","");
        }
        /**
         * Same request, but onlyShowToday is "1" while timePeriod stays empty.
         */
        public static Input buildInputToday() {
            return new Input("","1");
        }
    }
}
