/*
 * Holds the route strings of the Flutter pages the app opens: the course home page and the study
 * calendar.
 */
package com.dradenor.xlsy;

/**
 * flutter页面接入
 */
public final class FlutterPages {

    public static final FlutterPages INSTANCE = new FlutterPages();

    private FlutterPages() {
    }

    // 课程主页面
    public static final String FLUTTER_PAGE_COURSE_HOME = "flutter://course_home";
    // 日历
    public static final String FLUTTER_PAGE_CALENDAR = "flutter://go_to_study_calendar";
}
