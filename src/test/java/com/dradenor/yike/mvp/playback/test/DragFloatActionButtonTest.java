/*
 * One Robolectric test puts a 200×100 DragFloatActionButton in a FrameLayout measured and laid out
 * at 1080×1920. It dispatches a down, two moves and an up through the parent, then checks where
 * the button ends up and that its click listener never ran.
 */
package com.dradenor.yike.mvp.playback.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The floating button moves with a drag and is not clicked when the drag ends. */
@RunWith(RobolectricTestRunner.class)
public class DragFloatActionButtonTest {
    private ActivityController<Activity> screen;

    /**
     * The activity is closed after each test; screen is only set inside the test.
     */
    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void dragEndingInSmallMoveIsNoClick() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout parent = new FrameLayout(screen.get());
        DragFloatActionButton button = new DragFloatActionButton(screen.get());
        parent.addView(button, 200, 100);
        screen.get().setContentView(parent);
        parent.measure(FrameLayout.MeasureSpec.makeMeasureSpec(1080, FrameLayout.MeasureSpec.EXACTLY), FrameLayout.MeasureSpec.makeMeasureSpec(1920, FrameLayout.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);

        // The down at (50, 50) falls inside the button, which sits at the top-left of the parent.
        touch(parent, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving from y 50 to 650 is a 600 px drag, which matches the Y expected below.
        touch(parent, MotionEvent.ACTION_MOVE, 450, 650);
        // A 1 px step just before the up; the button is still expected at Y 600 and no click is
        // counted.
        touch(parent, MotionEvent.ACTION_MOVE, 451, 651);
        touch(parent, MotionEvent.ACTION_UP, 451, 651);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(600f, button.getY(), 0f);
        assertEquals(0, clicks[0]);
    }

    /**
     * Down time and event time are both the current uptime, with metaState 0; each event is
     * recycled after it is dispatched.
     */
    private static void touch(FrameLayout parent, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        parent.dispatchTouchEvent(event);
        event.recycle();
    }
}
