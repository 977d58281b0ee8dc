package com.dradenor.doraemon.tracker;

import android.os.SystemClock;

import com.baidu.homework.common.statistics.EventLogger;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Tracks how long pages stay in sight: a fragment that shows starts its clock, and when it hides
 * the time it was seen is logged with the page and the activity that holds it.
 */
public class ZybTracker {
    public static final ZybTracker INSTANCE = new ZybTracker();

    private final Map<Object, Long> shownAt = new IdentityHashMap<>();

    private ZybTracker() {
    }

    public synchronized void addTrackerOnFragmentVisible(EventConfiguration config, boolean visible) {
        Object page = config.getFragment() != null ? config.getFragment() : config.getActivity();
        if (page == null) {
            return;
        }
        if (visible) {
            shownAt.put(page, SystemClock.elapsedRealtime());
            return;
        }
        Long start = shownAt.remove(page);
        if (start != null) {
            String activity = config.getActivity() == null ? "" : config.getActivity().getClass().getSimpleName();
            EventLogger.log("PAGE_DURATION", "page", page.getClass().getSimpleName(), "activity", activity,
                    "duration", String.valueOf(SystemClock.elapsedRealtime() - start));
        }
    }
}
