/*
 * Claims a study-task reward through StudyTaskRewardManager.instance against a loopback host and
 * checks the RewardResult the callback gets, the request path and the reward dialog. claim()
 * starts the claim, optionally closes the page first, then alternately advances the main looper
 * and sleeps until the callback has a result. The failure test stops the host and sets it to null
 * before claiming, which is why stop() checks the host for null.
 */
package com.syronix.airclass.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** A study task's reward claim: the reward shows and the caller hears success; a failed claim reports the retry message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StudyTaskRewardManagerTest {
    private LoopbackHost host;
    private ActivityController<Activity> page;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // Every path gets this reply: rewardContent becomes the result's content and desc becomes
        // the dialog's message.
        host = new LoopbackHost(path -> "{\"type\":1,\"quantity\":5,\"reward\":\"5 stars\",\"desc\":\"well done\",\"rewardContent\":\"got 5 stars\"}");
        page = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        // failedClaimReportsRetry already stopped the host and set it to null.
        if (host != null) {
            host.stop();
        }
        page.close();
    }

    private RewardResult claim(boolean closeThePage) throws Exception {
        // The callback may run off the test thread, so the result is kept in an AtomicReference.
        AtomicReference<RewardResult> heard = new AtomicReference<>();
        StudyTaskRewardManager.instance.claimReward(page.get(), 42L, result -> {
            heard.set(result);
            return null;
        });
        // Closing here, after the claim starts but before the answer arrives, tests that a late
        // answer still reaches the caller.
        if (closeThePage) {
            page.close();
        }
        // At most 400 rounds; each advances the main looper 100 ms and sleeps 25 ms, which gives
        // about 10 s of real waiting for background work.
        for (int i = 0; i < 400 && heard.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertNotNull(heard.get());
        return heard.get();
    }

    @Test
    public void claimedRewardShowsAndSucceeds() throws Exception {
        RewardResult result = claim(false);
        assertEquals(1, result.getCode());
        assertEquals("got 5 stars", result.getContent());
        // The reward path carries the app id, so it is built with AppContextHolder.getAppId()
        // rather than written out; the path list is the failure message.
        assertTrue(host.paths.toString(), host.paths.contains("/mcourse/" + AppContextHolder.getAppId() + "/task/reward"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("well done", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void failedClaimReportsRetry() throws Exception {
        // With no host listening, the request fails and the manager answers code 0 with its retry
        // text.
        host.stop();
        host = null;
        RewardResult result = claim(false);
        assertEquals(0, result.getCode());
        assertEquals("领取失败，请重试", result.getContent());
    }

    @Test
    public void rewardAnsweredAfterThePageClosedStillReachesTheCaller() throws Exception {
        RewardResult result = claim(true);
        assertEquals(1, result.getCode());
        assertEquals("got 5 stars", result.getContent());
    }
}
