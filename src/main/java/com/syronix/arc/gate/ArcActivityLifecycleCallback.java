/*
 * Mirrors activity lifecycle events into Arc's "hall" log: create, resume, pause and destroy each
 * add one line through write(), while start, stop and state saving log nothing.
 */
package com.syronix.arc.gate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Writes each activity's page changes to the "hall" log of Arc. */
public class ArcActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static void write(Activity activity, String event) {
        // Level 2 takes Arc's INFO branch in logcat; the message is the activity's simple class
        // name and the event, such as "MainActivity onResume", with all three extra fields left
        // empty.
        Arc.writeLogWithType("hall", 2, "page", activity.getClass().getSimpleName() + " " + event, "", "", "");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        write(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        write(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        write(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        write(activity, "onDestroy");
    }
}
