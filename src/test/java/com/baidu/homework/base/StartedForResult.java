package com.baidu.homework.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;

/** Test helper: the screen that an activity starts for its result once a permission check, which runs on a background thread, has answered. */
public final class StartedForResult {
    private StartedForResult() {
    }

    /** Waits up to 10 s for the activity's latest start for a result and takes it; null if none came. */
    public static ShadowActivity.IntentForResult await(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 400 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivityForResult();
            if (started == null) {
                Thread.sleep(25);
            }
        }
        return started;
    }
}
