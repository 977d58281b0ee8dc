/*
 * Sends two ACTION_FINISH_ACTIVITY broadcasts to a running LiveBaseActivity, one naming another
 * class and one naming its own canonical name, and checks that only the second finishes it.
 */
package com.baidu.homework.livecommon.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A live screen hears, while it lives, the broadcast that finishes it by its class name. */
@RunWith(RobolectricTestRunner.class)
public class LiveBaseActivityTest {
    @Test
    public void finishBroadcastClosesOnlyTheNamedScreen() {
        ActivityController<LiveBaseActivity> controller = Robolectric.buildActivity(LiveBaseActivity.class).setup();
        LiveBaseActivity activity = controller.get();

        // A broadcast naming another class must leave this screen running; idling the main looper
        // delivers it.
        Intent other = new Intent(LiveBaseActivity.ACTION_FINISH_ACTIVITY).putExtra("classname", "some.OtherActivity");
        activity.sendBroadcast(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // The classname extra must equal the canonical name of the screen's class for the screen
        // to finish.
        Intent named = new Intent(LiveBaseActivity.ACTION_FINISH_ACTIVITY)
                .putExtra("classname", LiveBaseActivity.class.getCanonicalName());
        activity.sendBroadcast(named);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.close();
    }
}
