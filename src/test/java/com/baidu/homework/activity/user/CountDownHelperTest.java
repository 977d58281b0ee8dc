/*
 * Runs a 3000 ms countdown with 1000 ms steps on the paused main looper, advancing virtual time
 * instead of waiting. The first run must tick at least once, end with finish and leave the timer
 * stopped. The second run is cancelled right after it starts, and advancing past its length must
 * bring no finish.
 */
package com.baidu.homework.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SMS-code countdown ticks each second to its listener, then finishes; cancelling stops it. */
@RunWith(RobolectricTestRunner.class)
public class CountDownHelperTest {
    @Test
    public void ticksThenFinishesAndCancelStops() {
        final List<String> events = new ArrayList<>();
        // 3 s in total with a 1 s interval.
        CountDownHelper timer = new CountDownHelper(3000, 1000);
        CountDownHelper.TickListener listener = new CountDownHelper.TickListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                events.add("tick");
            }

            @Override
            public void onFinish2() {
                events.add("finish");
            }
        };
        timer.setListener(listener);
        timer.startTimer();
        assertTrue(timer.isRunning());
        // Four virtual seconds go past the 3 s end, so the finish must already have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(timer.isRunning());
        assertEquals("finish", events.get(events.size() - 1));
        assertTrue(events.contains("tick"));

        // Clearing the list keeps the first run's finish from satisfying the check after the
        // cancel.
        events.clear();
        timer.startTimer();
        timer.cancelTimer();
        // The same 4 s window as before, so a finish would have landed in it had the cancel not
        // stopped the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(timer.isRunning());
        assertFalse(events.contains("finish"));
    }
}
