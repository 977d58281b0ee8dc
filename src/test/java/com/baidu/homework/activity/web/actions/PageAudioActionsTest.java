/*
 * Runs a page's audio actions against Robolectric's ShadowMediaPlayer, with media info for the
 * sound URL registered before the page opens. idleFor advances the main looper clock so playback
 * time passes, and positions and durations come back in whole seconds. The first test walks
 * through play, seek, speed, pause, resume and close, then repeats with the room page's Zyb names
 * and a URL that has no media info. The second test pauses during the sound's preparation delay.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** A page plays, moves, pauses and closes its sound through the page's audio player, by each action's name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageAudioActionsTest {
    private static final String SOUND = "https://www.syronix.com/static/lesson.mp3";

    @Test
    public void pagePlaysMovesPausesAndClosesItsSound() throws Exception {
        // MediaInfo(8000, 0) makes an 8 s sound that prepares with no delay, so getAudioDuration
        // answers 8.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND), new ShadowMediaPlayer.MediaInfo(8000, 0));
        OpenedWebPage web = OpenedWebPage.open();

        web.send("preloadAudio", "{\"url\":\"" + SOUND + "\"}");
        assertTrue(web.send("startAudio", "{\"url\":\"" + SOUND + "\"}").contains("window.cb({\"status\":0})"));
        assertTrue(web.send("getAudioDuration", "{}").contains("{\"duration\":8}"));
        web.send("seekAudio", "{\"position\":5}");
        web.send("speedAudio", "{\"speed\":1.5}");
        web.send("pauseAudio", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Paused after seeking to second 5, a second of idle leaves the position at 5.
        assertTrue(web.send("getAudioCurPosition", "{}").contains("{\"position\":5}"));
        web.send("resumeAudio", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String position = web.send("getAudioCurPosition", "{}");
        // After resume, another second of idle must give position 6.
        assertTrue(position, position.contains("{\"position\":6}"));
        web.send("closeAudio", "{}");
        // Once the sound is closed, the duration reads 0.
        assertTrue(web.send("getAudioDuration", "{}").contains("{\"duration\":0}"));

        // the room page's names go to the same player; a sound that can't be loaded answers -1
        assertTrue(web.send("ZybPlayAudio", "{\"url\":\"" + SOUND + "\"}").contains("window.cb({\"status\":0})"));
        web.send("ZybPausePlayAudio", "{}");
        web.send("ZybStopPlayAudio", "{}");
        assertTrue(web.send("getAudioDuration", "{}").contains("{\"duration\":0}"));
        // No media info was added for none.mp3, so it can't be loaded and the start answers -1.
        assertTrue(web.send("startAudio", "{\"url\":\"https://www.syronix.com/static/none.mp3\"}").contains("window.cb({\"status\":-1})"));
        web.close();
    }

    @Test
    public void aSoundPausedWhileItLoadsStaysPausedUntilResumed() throws Exception {
        // Preparation takes 500 ms here, so the pause arrives while the sound is still loading.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND), new ShadowMediaPlayer.MediaInfo(8000, 500));
        OpenedWebPage web = OpenedWebPage.open();

        web.send("startAudio", "{\"url\":\"" + SOUND + "\"}");
        web.send("pauseAudio", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later the position still reads 0, so the pause held past the end of loading.
        assertTrue(web.send("getAudioCurPosition", "{}").contains("{\"position\":0}"));
        web.send("resumeAudio", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String position = web.send("getAudioCurPosition", "{}");
        // After resume, one second of playback gives position 1.
        assertTrue(position, position.contains("{\"position\":1}"));
        web.send("closeAudio", "{}");
        web.close();
    }
}
