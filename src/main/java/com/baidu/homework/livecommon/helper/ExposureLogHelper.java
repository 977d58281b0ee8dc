package com.baidu.homework.livecommon.helper;

import android.app.Activity;

import com.baidu.homework.livecommon.event.WorkEventUtils;

/** Logs that a page or a sale entry was shown, under the page's statistics tag. */
public class ExposureLogHelper {
    public static final String EVENT_EXPOSURE = "EXPOSURE";

    private ExposureLogHelper() {
    }

    /**
     * The tag is appended to the orifrom and lastfrom prefixes; the screen's name is the log path.
     */
    public static void logExposure(Activity activity, String tag, String oriPrefix, String lastPrefix, String ownTag) {
        String suffix = tag == null ? "" : tag;
        WorkEventUtils.sendEventData(EVENT_EXPOSURE, oriPrefix + suffix, lastPrefix + suffix,
                activity == null ? "" : activity.getClass().getSimpleName(), ownTag);
    }
}
