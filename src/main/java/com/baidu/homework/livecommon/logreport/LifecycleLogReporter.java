package com.baidu.homework.livecommon.logreport;

import com.baidu.homework.livecommon.log.LiveLog;

/** Writes the app's move to and from the foreground into the live log. */
public class LifecycleLogReporter {
    private LifecycleLogReporter() {
    }

    /** An activity started. */
    public static void reportStart() {
        LiveLog.event("AppLifecycle", "activity start");
    }

    /** An activity stopped; foreground tells whether another one still shows. */
    public static void reportStop(boolean foreground) {
        LiveLog.event("AppLifecycle", "activity stop, foreground: " + foreground);
    }

    /** An activity was destroyed; foreground tells whether another one still shows. */
    public static void reportDestroy(boolean foreground) {
        LiveLog.event("AppLifecycle", "activity destroy, foreground: " + foreground);
    }
}
