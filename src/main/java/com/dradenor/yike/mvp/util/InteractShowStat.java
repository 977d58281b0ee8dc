package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.logreport.LogReporter;

/** Reports that an interaction was asked to show, and that it showed. */
public final class InteractShowStat {
    private InteractShowStat() {
    }

    public static void statShow(String interactId, String type, int count) {
        LogReporter.report("zhibo", "interactshow", "interactid", interactId, "type", type, "count", "" + count);
    }

    public static void statShowSuccess(String interactId, String type) {
        LogReporter.report("zhibo", "interactshowsuccess", "interactid", interactId, "type", type);
    }
}
