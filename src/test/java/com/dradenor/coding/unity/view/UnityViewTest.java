/*
 * Robolectric test that puts a UnityView into a FrameLayout and passes it an empty ConfigInfo and
 * a plugin that records every callback into one list. show adds one child and reports FirstStep.
 * Clicking start build then records "start" followed by SampleStep with the sample image visible.
 * Once 2000 ms of main-looper time have passed, PackingStep follows, the sample image is gone and
 * the part list is visible.
 */
package com.dradenor.coding.unity.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.model.ConfigInfo;
import com.dradenor.coding.unity.plugin.PluginInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The build view: start build shows the sample, then moves to the packing step by itself and tells the plugin each step. */
@RunWith(RobolectricTestRunner.class)
public class UnityViewTest {
    /**
     * Set by the test and closed after it.
     */
    private ActivityController<Activity> screen;

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void startBuildShowsSampleThenPacking() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Action callbacks add strings and onStateChanged adds the State itself, so a single list
        // keeps the relative order of both kinds.
        List<Object> told = new ArrayList<>();
        PluginInterface plugin = new PluginInterface() {
            public void onConfirmBack() { told.add("back"); }
            public void onClickStartBuild() { told.add("start"); }
            public void onReBuild() { told.add("rebuild"); }
            public void onCurrentPartClick(boolean showingTips) { told.add("part"); }
            public void onPre() { told.add("pre"); }
            public void play() { told.add("play"); }
            public void onNext() { told.add("next"); }
            public void buildComplete() { told.add("complete"); }
            public void onStateChanged(State state) { told.add(state); }
        };
        UnityView view = new UnityView(activity, parent, new ConfigInfo(), plugin);
        view.show();
        assertEquals(1, parent.getChildCount());
        assertEquals(State.FirstStep.INSTANCE, told.get(0));

        // The test clock moves forward 500 ms before the click on start build.
        SystemClock.sleep(500);
        parent.findViewById(R.id.tvStartBuild).performClick();
        // The list is exactly these three entries, so the click gave one "start" before the switch
        // to SampleStep and nothing else.
        assertEquals(List.of(State.FirstStep.INSTANCE, "start", State.SampleStep.INSTANCE), told);
        assertEquals(View.VISIBLE, parent.findViewById(R.id.ivSampleImage).getVisibility());

        // Delayed tasks due within 2000 ms run here; index 3 is the entry after FirstStep, "start"
        // and SampleStep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(State.PackingStep.INSTANCE, told.get(3));
        assertEquals(View.GONE, parent.findViewById(R.id.ivSampleImage).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.rvPartList).getVisibility());
    }
}
