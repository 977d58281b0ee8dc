package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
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

import java.net.URLEncoder;

/** A page sets and reads the media volume and follows its changes through the system's audio service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AudioVolumeActionsTest {
    @Test
    public void pageSetsReadsAndFollowsTheMediaVolume() throws Exception {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();
        AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        assertTrue(send(page, "setVolume", "{\"volume\":0.5}").contains("window.cb({\"code\":0,\"data\":{}})"));
        assertEquals(Math.round(0.5 * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        double share = Math.round(0.5 * max) / (double) max;
        assertTrue(send(page, "getVolume", "{}").contains("{\"code\":0,\"data\":{\"volume\":" + share + "}}"));
        assertTrue(send(page, "zybGetSYSVolume", "{}").contains("window.cb({\"volume\":" + share + "})"));

        send(page, "volumeListener", "{\"type\":1,\"value\":\"volumeChange\"}");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        page.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        String told = lastUrl(page);
        assertTrue(told, told.contains("\"action_type\":\"volumeChange\"") && told.contains("{\"volume\":1"));
        controller.close();
        from.close();
    }

    private static String send(LiveCacheHybridActivity page, String action, String params) {
        page.getWebView().handleAction(action, params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return lastUrl(page);
    }

    private static String lastUrl(LiveCacheHybridActivity page) {
        return String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
    }
}
