/*
 * Registers two set-up activities with AppManager, hands the newer one to
 * ActivityClearStrategy.init, and checks that clearActivity finishes the other one and leaves one
 * tracked screen. tearDown ends the strategy, finishes whatever AppManager still tracks and closes
 * both controllers, because both of them are shared singletons.
 */
package com.dradenor.yike.mvp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The clear strategy finishes the tracked screens other than the one it was started for. */
@RunWith(RobolectricTestRunner.class)
public class ActivityClearStrategyTest {
    /**
     * JUnit makes a new instance for each test method, so both activities are created and set up
     * fresh for every test.
     */
    private final ActivityController<Activity> current = Robolectric.buildActivity(Activity.class).setup();
    private final ActivityController<Activity> earlier = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() {
        // The strategy is ended before AppManager finishes its remaining screens, and both happen
        // before the controllers close, so the next test starts with an empty stack.
        ActivityClearStrategy.onDestroy();
        AppManager.getInstance().finishAllActivities();
        current.close();
        earlier.close();
    }

    @Test
    public void clearActivityFinishesTheTrackedScreensButTheCurrentOne() {
        AppManager.getInstance().addActivity(earlier.get());
        AppManager.getInstance().addActivity(current.get());
        // init must get the screen to spare before clearActivity runs; the order of addActivity
        // above puts earlier below current in the stack.
        ActivityClearStrategy.init(current.get());
        ActivityClearStrategy.clearActivity();
        assertTrue(earlier.get().isFinishing());
        assertFalse(current.get().isFinishing());
        // A size of 1 shows that the finished screen was also dropped from AppManager's stack, not
        // just finished.
        assertEquals(1, AppManager.getInstance().getActivityStack().size());
    }
}
