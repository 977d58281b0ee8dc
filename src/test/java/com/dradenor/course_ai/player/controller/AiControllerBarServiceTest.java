/*
 * Opens an AI room with a lesson name, a course score of 12 and one HD address. It then installs a
 * recording Player as the room's IAIPlayService, so the bar's calls to the player can be counted.
 * The funcs container is measured and laid out at 320 by 200 pixels, which gives the bar a width
 * for turning drag offsets into video positions. Each test acts on the bar's views or its scroll
 * methods, then checks the texts shown and the calls the Player recorded: seeks, pauses, replays
 * and speed.
 */
package com.dradenor.course_ai.player.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.syronix.player.model.OperationCallback;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.player.secondary.PlayerListenerAdapter;
import com.dradenor.lib_teaching_course_ai.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI room's controller bar shows the lesson's title and the student's credits; a sideways drag
 * on the player aims at a place of the video (the player's width being the whole video) and goes
 * there when the finger lifts; the pause button pauses a playing video and plays an ended one
 * again; a picked speed plays the video at it; the lock hides the controls until it is pressed again.
 */
@RunWith(RobolectricTestRunner.class)
public class AiControllerBarServiceTest {
    private ActivityController<LiveAiProcessActivity> room;
    private FrameLayout funcs;
    private Player player;
    private AiControllerBarServiceImpl bar;

    @Before
    public void openRoom() {
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        info.roomInfo.lessonName = "Fractions";
        info.stuInfo.courseScore = 12;
        LiveAiRoomInfo.VideoInfo.VideoAddressItem hd = new LiveAiRoomInfo.VideoInfo.VideoAddressItem();
        hd.clarity = "HD";
        info.videoInfo.videoAddress.add(hd);
        room = OpenedRoom.openAi(7L, 8L, info);
        // The room's fragment installs the bar in the room's funcs layer; the bar reaches the
        // player, this recording one installed last, through the room's services.
        funcs = ComponentServiceManager.getInstance().getService(IRoomContainerService.class).getFuncsContainer();
        bar = (AiControllerBarServiceImpl) ComponentServiceManager.getInstance().getService(IAiControllerBarServiceImpl.class);
        // install returns the Player itself, so its counters can be read after the bar has called
        // it.
        player = new Player(ComponentServiceManager.getComponentService()).install();
        // Without measure and layout the container would have zero width; 320 EXACTLY is the width
        // the drag offsets are measured against.
        funcs.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        funcs.layout(0, 0, 320, 200);
    }

    @After
    public void tearDown() {
        ComponentServiceManager.getInstance().release();
        room.close();
    }

    @Test
    public void barShowsTheLessonAndADragSeeksWhenTheFingerLifts() {
        // Title and score texts come from lessonName and stuInfo.courseScore, and the definition
        // text from the address's clarity.
        assertEquals("Fractions", ((TextView) funcs.findViewById(R.id.ai_bar_title)).getText().toString());
        assertEquals("12", ((TextView) funcs.findViewById(R.id.ai_bar_score)).getText().toString());
        assertEquals("HD", ((TextView) funcs.findViewById(R.id.ai_definition_tv)).getText().toString());

        // Two moves of 40 px add up to 80 of the 320 px width, a quarter of the 100 000 ms
        // duration: 25 000 ms, shown as 00:25.
        bar.leftRightScroll(40);
        bar.leftRightScroll(40);
        assertEquals("00:25", ((TextView) funcs.findViewById(R.id.time_current)).getText().toString());
        // While the finger is down only the time text changes; no seek reaches the player yet.
        assertTrue(player.seeks.isEmpty());
        // Lifting the finger sends the aimed position once, as a single seekTo of 25 000 ms.
        bar.afterLeftRightScrollUp();
        assertEquals(List.of(25_000L), player.seeks);
    }

    @Test
    public void pauseButtonPausesAPlayingVideoAndReplaysAnEndedOne() {
        // With playing true, the click goes to pause and is counted in pauses.
        player.playing = true;
        funcs.findViewById(R.id.ai_pause_icon).performClick();
        assertEquals(1, player.pauses);

        // Not playing, with position equal to duration, is an ended video, so the same button now
        // calls playAgain instead of pause.
        player.playing = false;
        player.position = player.duration;
        funcs.findViewById(R.id.ai_pause_icon).performClick();
        assertEquals(1, player.replays);
    }

    @Test
    public void pickedSpeedPlaysTheVideoAtItAndShowsOnTheBar() {
        // Opening the speed choices adds them to funcs as touchable texts that findText can match.
        funcs.findViewById(R.id.ai_speed_tv).performClick();
        findText("1.5X").performClick();
        // The picked speed reaches the player through setPlaySpeed, which the Player stores in
        // speed.
        assertEquals(1.5f, player.speed, 0f);
        assertEquals("1.5X", ((TextView) funcs.findViewById(R.id.ai_speed_tv)).getText().toString());
        // No touchable text reading 0.75X is left in funcs after the pick.
        assertEquals(null, findText("0.75X"));
    }

    /**
     * Searches only the touchable views of funcs, in getTouchables order, returning the first
     * whose text matches exactly, or null when none does.
     */
    private View findText(String text) {
        for (View view : funcs.getTouchables()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void lockHidesTheControlsUntilPressedAgain() {
        // The first press locks: controller_back is gone and the seek view is disabled; the second
        // press restores both.
        funcs.findViewById(R.id.ai_player_right_lock).performClick();
        assertEquals(View.GONE, funcs.findViewById(R.id.controller_back).getVisibility());
        assertFalse(funcs.findViewById(R.id.ai_seek_view).isEnabled());
        funcs.findViewById(R.id.ai_player_right_lock).performClick();
        assertEquals(View.VISIBLE, funcs.findViewById(R.id.controller_back).getVisibility());
        assertTrue(funcs.findViewById(R.id.ai_seek_view).isEnabled());
    }

    /** The room's player, as far as its controller bar reaches it. */
    public static class Player extends AbsComponentService implements IAIPlayService {
        final List<Long> seeks = new ArrayList<>();
        /**
         * The fixed 100 000 ms duration is the base for the drag arithmetic and for the ended
         * check in the pause test.
         */
        final long duration = 100_000L;
        long position;
        boolean playing;
        int pauses;
        int replays;
        float speed = 1f;

        Player(ControllerProvider provider) {
            super(provider);
        }

        @Override public boolean isPlaying() { return playing; }
        @Override public void pause(boolean userClick) { pauses++; }
        @Override public void resume() { }
        @Override public void isVideoVisible(boolean visible) { }
        @Override public void pauseOrResume() { }
        /**
         * getPlaySpeed always answers 1, while getCachePlaySpeed answers the last speed set.
         */
        @Override public float getPlaySpeed() { return 1f; }
        @Override public void setPlaySpeed(float speed) { this.speed = speed; }
        @Override public long getCurrentPosition() { return position; }
        @Override public long getDurationOfMillionSecond() { return duration; }
        @Override public void seekTo(long position) { seeks.add(position); }
        @Override public void playAgain() { replays++; }
        @Override public void switchDefinition(String[] urls, long startPos) { }
        @Override public void updateQuestionFlag(boolean isInQuestion) { }
        @Override public void muteAudio(boolean mute) { }
        @Override public void startPlay() { }
        @Override public void showVideoLoading(boolean isFullScreen) { }
        @Override public void removeVideoLoading(boolean isFullScreen) { }
        @Override public boolean isVideoLoading() { return false; }
        @Override public void dealAiInteractFind() { }
        @Override public float getCachePlaySpeed() { return speed; }
        @Override public UnionPlayerView getAvatarPlayerView() { return null; }
        @Override public UnionPlayerView getMainPlayerView() { return null; }
        @Override public void capture(String path, OperationCallback callback) { }
        @Override public void addVideoListener(PlayerListenerAdapter listener) { }
    }
}
