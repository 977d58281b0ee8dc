package com.baidu.homework.activity.user.livecommon.stats;

import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.activity.user.livecommon.statistics.LoadMoreEvent;

/** Sends the show event of a login page, with the page or place that it was opened from. */
public final class PageStatistics {

    private PageStatistics() {
    }

    public static void logPageShow(LoadMoreEvent page, String refer) {
        StatLogger.log(page.eventId, refer);
    }
}
