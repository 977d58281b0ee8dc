/*
 * Opens a hybrid page and sets the media volume through one action. It reads the volume back
 * through two other actions, whose answers have different shapes. It then registers a volume
 * listener and checks that a system volume change reaches the page.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page sets and reads the media volume and follows its changes through the system's audio service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AudioVolumeActionsTest {
    @Test
    public void pageSetsReadsAndFollowsTheMediaVolume() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        // Volumes pass between page and system as a share of this maximum; with a max of 15, a
        // share of 0.5 sets step 8 and reads back as 8/15.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        assertTrue(web.send("setVolume", "{\"volume\":0.5}").contains("window.cb({\"code\":0,\"data\":{}})"));
        assertEquals(Math.round(0.5 * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        double share = Math.round(0.5 * max) / (double) max;
        assertTrue(web.send("getVolume", "{}").contains("{\"code\":0,\"data\":{\"volume\":" + share + "}}"));
        assertTrue(web.send("zybGetSYSVolume", "{}").contains("window.cb({\"volume\":" + share + "})"));

        // The listener is registered before the volume moves so that the broadcast below finds it;
        // idling the main looper lets the receiver run and answer.
        web.send("volumeListener", "{\"type\":1,\"value\":\"volumeChange\"}");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        page.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        String told = web.answer();
        // At the maximum the share is exactly one, and the check matches only its start, so both 1
        // and 1.0 pass.
        assertTrue(told, told.contains("\"action_type\":\"volumeChange\"") && told.contains("{\"volume\":1"));
        web.close();
    }
}
