package com.baidu.homework.base;

import com.baidu.homework.common.statistics.EventLogger;

/** Reports that a page was visited: the activity's class name and, for a web page, its url. */
public final class PageVisitReporter {
    private PageVisitReporter() {
    }

    public static void report(String activityName, String url) {
        EventLogger.log("PAGE_VISIT", "page", activityName, "url", url);
    }
}
