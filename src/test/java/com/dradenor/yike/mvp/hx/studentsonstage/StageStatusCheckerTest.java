/*
 * Robolectric tests of StageStatusChecker, which polls the interaction status endpoint while the
 * stage switch is on and closes the stage through a VideoSignalHandler. `checker` stores a room
 * config for course 31 with a "stage" switch, zero leave time and zero interval, and records every
 * handler call in `stageCalls`. A LoopbackHost answers each request with a fixed status.
 * `pollUntil` advances the looper clock and waits on real time until the expected requests, and
 * for a single request the handler call, have arrived.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.mix.service.littlestar.plugin.VideoSignalHandler;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StageStatusCheckerTest {
    /**
     * Every stage change the checker asks for, in call order.
     */
    private final List<HxStageONOFF> stageCalls = new ArrayList<>();

    /**
     * Each test uses its own lesson id, 32, 33 or 34, so the stored config of one test does not
     * serve another.
     */
    private StageStatusChecker checker(long lessonId, int switchStatus, ActivityController<Activity> page) {
        TeachingInitroom initroom = new TeachingInitroom();
        TeachingInitroom.SwitchConfigItem item = new TeachingInitroom.SwitchConfigItem();
        item.name = "stage";
        item.status = switchStatus;
        item.configVal = "{\"leaveTime\":0,\"interval\":0}";
        initroom.switchConfig.add(item);
        InitRoomCache.getInstance().storeValue(31L, lessonId, initroom);
        // Records the data and ignores the completion callback.
        VideoSignalHandler stage = (data, onDone) -> stageCalls.add(data);
        return new StageStatusChecker(stage, page.get(), 31L, lessonId);
    }

    private void pollUntil(LoopbackHost host, int requests) throws InterruptedException {
        // Up to 200 rounds, each advancing 10 s of looper time and sleeping 20 ms. When one
        // request is awaited, polling also continues until the handler has been called.
        for (int i = 0; i < 200 && (host.paths.size() < requests || stageCalls.isEmpty() && requests == 1); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(20);
        }
    }

    @Test
    public void anEndedInteractionClosesTheStage() throws Exception {
        LaunchInitializer.initialize();
        // Status 2 makes the checker close the stage: one handler call with state 0, plus a toast.
        LoopbackHost host = new LoopbackHost(path -> "{\"interactStatus\":2}");
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        StageStatusChecker checker = checker(32L, 1, page);
        checker.interactStart(7L);
        pollUntil(host, 1);
        assertEquals("/interactproxy/api/interactstatus", host.paths.get(0));
        assertEquals(1, stageCalls.size());
        assertEquals(0, stageCalls.get(0).getState());
        assertEquals("互动结束啦，好好听讲吧", ShadowToast.getTextOfLatestToast());
        checker.release();
        page.close();
        host.stop();
    }

    @Test
    public void aRunningInteractionIsPolledAgainUntilItEnds() throws Exception {
        LaunchInitializer.initialize();
        // Status 1 keeps the checker polling: at least two requests arrive and the stage is left
        // alone.
        LoopbackHost host = new LoopbackHost(path -> "{\"interactStatus\":1}");
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        StageStatusChecker checker = checker(33L, 1, page);
        checker.interactStart(8L);
        pollUntil(host, 2);
        assertTrue(host.paths.toString(), host.paths.size() >= 2);
        assertTrue(stageCalls.isEmpty());
        checker.interactEnd();
        // After interactEnd, at most one more request may still arrive, one that was already under
        // way; after that the polling stops.
        int sent = host.paths.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.paths.size() <= sent + 1);
        checker.release();
        page.close();
        host.stop();
    }

    @Test
    public void aSwitchedOffStageIsNeverChecked() throws Exception {
        LaunchInitializer.initialize();
        LoopbackHost host = new LoopbackHost(path -> "{\"interactStatus\":2}");
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // Switch status 0 turns the check off, so no status request is made even after 30 s of
        // looper time.
        StageStatusChecker checker = checker(34L, 0, page);
        checker.interactStart(9L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(100);
        assertTrue(host.paths.toString(), !host.paths.contains("/interactproxy/api/interactstatus"));
        checker.release();
        page.close();
        host.stop();
    }
}
