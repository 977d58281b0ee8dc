/*
 * Builds a RepeatPlugin over a RepeatExercisePlugin that has an empty voice test, with a
 * RepeatControl that records every mute request, and checks what closing the exercise
 * mid-recording does. The test starts a repeat, releases the plugin, flushes the main looper, and
 * then checks the closed flag, the order of the mute calls and the absence of any toast.
 */
package com.syronix.airclass.live.plugin.voicerepeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.common.net.model.v1.VoiceTestBean;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.voicerepeat.core.exercise.RepeatControl;
import com.syronix.airclass.live.plugin.voicerepeat.core.exercise.RepeatExercisePlugin;
import com.syronix.airclass.live.plugin.voicerepeat.plugin.RepeatPlugin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The repeat exercise: the room is muted while the student reads, and the engine's answer decides the attempt. */
@RunWith(RobolectricTestRunner.class)
public class RepeatPluginTest {
    /**
     * Collects the RepeatControl's arguments in call order: true mutes the room and false unmutes
     * it.
     */
    private final List<Boolean> mutes = new ArrayList<>();
    private RepeatPlugin plugin;

    @Before
    public void setUp() {
        LaunchInitializer.initialize();
        // Toasts from earlier tests would defeat the null check at the end, so they are cleared
        // first.
        ShadowToast.reset();
        RepeatExercisePlugin exercise = new RepeatExercisePlugin(null, 7L, 3L, PluginType.LIVE_LESSON);
        exercise.setVoiceTest(new VoiceTestBean());
        // The recorder is the only control, so every mute or unmute the plugin asks for lands in
        // the list.
        RepeatControl control = forbidden -> mutes.add(forbidden);
        plugin = new RepeatPlugin(exercise, 7L, 3, control);
    }

    @Test
    public void closingTheExerciseEndsTheRecordingWithoutAFailure() {
        plugin.startRepeat();

        plugin.release();
        // Idling the main looper runs whatever release posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(plugin.isClosed());
        // Exactly two calls: the mute made by startRepeat, then the unmute made by release.
        assertEquals(List.of(true, false), mutes);
        // No toast means closing was not reported as a failed attempt.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
