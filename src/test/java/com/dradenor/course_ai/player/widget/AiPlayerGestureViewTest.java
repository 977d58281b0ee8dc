/*
 * Opens a LiveAiProcessActivity, installs a recording Bar as the room's controller bar, and adds a
 * 400 by 400 AiPlayerGestureView to the root frame. A helper feeds the view a press, two equal
 * moves and a lift. Each test then reads the music stream volume, looks for the volume overlay in
 * the view and checks what the Bar recorded. Music volume starts at 2 in each test, so any change
 * can be told from that value.
 */
package com.dradenor.course_ai.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.lib_teaching_course_ai.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * On the AI room's player a drag up raises the volume a step for each 16 dp and shows the volume
 * overlay; a sideways drag is a seek, handed to the controller bar move by move and ended when the
 * finger lifts, and it leaves the volume alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPlayerGestureViewTest {
    private ActivityController<LiveAiProcessActivity> room;
    private AiPlayerGestureView gestures;
    private Bar bar;
    private AudioManager audio;

    @Before
    public void openRoom() {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        room = Robolectric.buildActivity(LiveAiProcessActivity.class,
                LiveAiProcessActivity.createIntent(RuntimeEnvironment.getApplication(), 7L, 8L)).setup();
        // The Bar is installed after the activity is set up, and the gesture view's seeks and
        // hides land on it.
        bar = new Bar(ComponentServiceManager.getComponentService()).install();
        // A null attribute set and style 0 build the view from code alone.
        gestures = new AiPlayerGestureView(room.get(), null, 0);
        ((FrameLayout) room.get().findViewById(R.id.fl_root)).addView(gestures, 400, 400);
        audio = (AudioManager) room.get().getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 sets the volume without asking the system to show its own volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
    }

    @After
    public void tearDown() {
        ComponentServiceManager.getInstance().release();
        room.close();
    }

    @Test
    public void dragUpRaisesTheVolumeAndShowsIt() {
        // Two moves of 50 px up make 100 px; at Robolectric's default density of 1, 16 dp is 16
        // px, so that is 6 whole steps, taking the volume from 2 to 8.
        drag(0, -50);
        assertEquals(2 + 6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNotNull(gestures.findViewById(R.id.ai_sound_progress));
        // An upward drag hides the controller bar once and sends it no seek.
        assertEquals(1, bar.hidden);
        assertEquals(0, bar.seeks.size());
    }

    @Test
    public void sidewaysDragSeeksThroughTheControllerBar() {
        // Each move is 60 px across and 10 px up; the larger sideways distance makes it a seek, so
        // the volume stays at 2 and no overlay is added.
        drag(60, -10);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(gestures.findViewById(R.id.ai_sound_progress));
        // Each move hands the bar only its own 60 px since the last event, not the 120 px total
        // from the press, and the lift ends the seek once.
        assertEquals(List.of(60f, 60f), bar.seeks);
        assertEquals(1, bar.seekEnds);
    }

    /** Presses, moves twice by (dx, dy) and lifts, as a finger would. */
    private void drag(float dx, float dy) {
        // All four events share the press time as their down time, as one gesture needs, and their
        // event times are 20 ms apart.
        long down = SystemClock.uptimeMillis();
        float x = 200;
        float y = 300;
        gestures.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        gestures.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        gestures.onTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, x + 2 * dx, y + 2 * dy, 0));
        // The lift is at the last move's position, so it adds no distance of its own.
        gestures.onTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x + 2 * dx, y + 2 * dy, 0));
    }

    /** The room's controller bar, as far as the player's gestures reach it. */
    public static class Bar extends AbsComponentService implements IAiControllerBarServiceImpl {
        final List<Float> seeks = new ArrayList<>();
        int seekEnds;
        int hidden;

        Bar(ControllerProvider provider) {
            super(provider);
        }

        @Override public void leftRightScroll(float offset) { seeks.add(offset); }
        @Override public void afterLeftRightScrollUp() { seekEnds++; }
        @Override public void hideView() { hidden++; }
        @Override public void initView() { }
        @Override public void initListener() { }
        @Override public void initViewModelAndOther() { }
        @Override public void updateInteractStatus(boolean isQuestion) { }
        @Override public void showScore(int score) { }
        @Override public void onFirstVideoOrAudio() { }
        @Override public void onControllerAiInteractFind() { }
        @Override public void showView() { }
        @Override public void showOrHide() { }
        @Override public void hideSpeechCredit() { }
        @Override public void showSpeechCredit() { }
        @Override public void updateSeekBarProgress(int position) { }
        @Override public void updateSeekBarCacheProgress(int position) { }
        @Override public void updateAllTime(long duration) { }
        @Override public void updateCurrentTime(long currentPositionMillisecond) { }
        @Override public void exitRoom() { }
    }
}
