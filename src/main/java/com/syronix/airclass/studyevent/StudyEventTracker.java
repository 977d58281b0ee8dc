/*
 * Records study-related statistics events. track() drops events with an empty name and forwards
 * the rest, with their key/value parameters, to EventLogger. In debug builds, track() also has
 * sendEvent write a readable copy through the StudyEvent logger.
 */
package com.syronix.airclass.studyevent;

import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.KeyValueBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

import java.util.Arrays;

/**
 * 学习相关数据统计
 *
 */
public final class StudyEventTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final StudyEventTracker instance = new StudyEventTracker();

    private StudyEventTracker() {
    }

    /**
     * Shared by every caller through the single instance.
     */
    private static Logger logger = new Logger("StudyEvent", true);

    public final Logger getLogger() {
        return logger;
    }

    /**
     * The name is followed by parameters in key, value order. params must not be null, because its
     * length is read.
     */
    public final void track(String eventName, String... params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, 21839, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty also treats null as empty, so null names are dropped before either
        // output sees them.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (AppVersion.isDebugMode()) {
            // Each destination receives its own new array made by Arrays.copyOf.
            sendEvent(eventName, Arrays.copyOf(params, params.length));
        }
        // Runs in every build, whether or not debug mode is on.
        EventLogger.log(eventName, Arrays.copyOf(params, params.length));
    }

    private final void sendEvent(String eventName, String... params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, 21840, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The readable line starts with the event under the key "name", followed by the pairs in
        // order.
        KeyValueBuilder builder = new KeyValueBuilder();
        builder.put("name", eventName);
        int length = params.length;
        // parameters come as key/value pairs; an unpaired trailing key is skipped
        for (int i = 0; i < length; i += 2) {
            // For params {"a","1","b"}, i=0 puts a=1. At i=2, valueIndex is 3, which is not below
            // the length 3, so "b" is skipped.
            int valueIndex = i + 1;
            if (valueIndex < params.length) {
                builder.put(params[i], params[valueIndex]);
            }
        }
        // Written at error level under the tag "StudyEvent".
        logger.e("StudyEvent", builder.build());
    }
}
