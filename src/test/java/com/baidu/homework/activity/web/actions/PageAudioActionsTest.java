package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.time.Duration;

/** A page plays, moves, pauses and closes its sound through the page's audio player, by each action's name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageAudioActionsTest {
    private static final String SOUND = "https://www.syronix.com/static/lesson.mp3";

    @Test
    public void pagePlaysMovesPausesAndClosesItsSound() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND), new ShadowMediaPlayer.MediaInfo(8000, 0));
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();

        send(page, "preloadAudio", "{\"url\":\"" + SOUND + "\"}");
        assertTrue(send(page, "startAudio", "{\"url\":\"" + SOUND + "\"}").contains("window.cb({\"status\":0})"));
        assertTrue(send(page, "getAudioDuration", "{}").contains("{\"duration\":8}"));
        send(page, "seekAudio", "{\"position\":5}");
        send(page, "speedAudio", "{\"speed\":1.5}");
        send(page, "pauseAudio", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send(page, "getAudioCurPosition", "{}").contains("{\"position\":5}"));
        send(page, "resumeAudio", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String position = send(page, "getAudioCurPosition", "{}");
        assertTrue(position, position.contains("{\"position\":6}"));
        send(page, "closeAudio", "{}");
        assertTrue(send(page, "getAudioDuration", "{}").contains("{\"duration\":0}"));

        // the room page's names go to the same player; a sound that can't be loaded answers -1
        assertTrue(send(page, "ZybPlayAudio", "{\"url\":\"" + SOUND + "\"}").contains("window.cb({\"status\":0})"));
        send(page, "ZybPausePlayAudio", "{}");
        send(page, "ZybStopPlayAudio", "{}");
        assertTrue(send(page, "getAudioDuration", "{}").contains("{\"duration\":0}"));
        assertTrue(send(page, "startAudio", "{\"url\":\"https://www.syronix.com/static/none.mp3\"}").contains("window.cb({\"status\":-1})"));
        controller.close();
        from.close();
    }

    private static String send(LiveCacheHybridActivity page, String action, String params) {
        page.getWebView().handleAction(action, params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
    }
}
