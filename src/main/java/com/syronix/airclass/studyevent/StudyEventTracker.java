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

    private static Logger logger = new Logger("StudyEvent", true);

    public final Logger getLogger() {
        return logger;
    }

    /**
     * The name is followed by parameters in key, value order. strArr must not be null, because its
     * length is read.
     */
    public final void track(String str, String... strArr) {
        if (PatchProxy.proxy(new Object[]{str, strArr}, this, changeQuickRedirect, false, 21839, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Events with a null or empty name are dropped before any logging.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Debug builds also write the event to the local logger. EventLogger always receives it.
        if (AppVersion.isDebugMode()) {
            sendEvent(str, (String[]) Arrays.copyOf(strArr, strArr.length));
        }
        EventLogger.log(str, (String[]) Arrays.copyOf(strArr, strArr.length));
    }

    private final void sendEvent(String str, String... strArr) {
        if (PatchProxy.proxy(new Object[]{str, strArr}, this, changeQuickRedirect, false, 21840, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, ("a", "k1", "v1", "k2") logs name=a and k1=v1, and k2 is dropped.
        KeyValueBuilder build = new KeyValueBuilder();
        build.put("name", str);
        int length = strArr.length;
        // parameters come as key/value pairs; an unpaired trailing key is skipped
        for (int i = 0; i < length; i += 2) {
            int i2 = i + 1;
            if (i2 < strArr.length) {
                build.put(strArr[i], strArr[i2]);
            }
        }
        // Written at error level so it stands out in debug output.
        logger.e("StudyEvent", build.build());
    }
}
