/*
 * Serves /app/config/switchmatch from a LoopbackHost with splashAdSwitch and cdnLogSwitch matched,
 * fetches the config through RequestUtil, and checks that LiveCommonConfig then reports both
 * switches on. One test opens InitActivity and waits for the splash-ad request. The other opens
 * LiveRoomActivity, dispatches a signal and waits for the CDN report request. Every other path is
 * answered with an empty JSON object.
 */
package com.baidu.homework.livecommon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The splash ad and the CDN reports follow the app's remote switches (/app/config/switchmatch),
 * as the study tab fetches them: switched on by the server, the launch screen asks for its ad and
 * the live room reports a CDN change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RemoteSwitchesTest {
    private LoopbackHost host;
    /**
     * The screen each test opens; it is closed after the test unless it already destroyed itself.
     */
    private ActivityController<?> screen;

    @Before
    public void serveTheSwitches() throws Exception {
        LaunchInitializer.initialize();
        host = new LoopbackHost(path -> path.equals("/app/config/switchmatch")
                ? "{\"splashAdSwitch\":{\"match\":1},\"cdnLogSwitch\":{\"match\":1}}" : "{}");
    }

    @After
    public void stop() {
        if (screen != null && !((android.app.Activity) screen.get()).isDestroyed()) {
            screen.close();
        }
        host.stop();
        // Clears the top activity so that the next test does not see this test's screen.
        BaseApplication._setTopActivity(null);
    }

    /**
     * RequestUtil must be initialised before fetchConfig. The wait ends on the CDN log switch
     * alone, since both switches come in the same answer.
     */
    private void fetchSwitches() throws InterruptedException {
        RequestUtil.init(RuntimeEnvironment.getApplication(), null);
        RequestUtil.fetchConfig();
        settle(() -> LiveCommonConfig.getInstance().isCdnLogEnabled());
    }

    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 s in all, running the due main-looper tasks each
        // round; it stops silently once done holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void switchedOnTheLaunchScreenAsksForItsSplashAd() throws Exception {
        // Before the fetch the splash-ad switch must read off, so the later true can only come
        // from the server's answer.
        assertFalse(LiveCommonConfig.getInstance().isSplashAdSwitchOn());
        fetchSwitches();
        assertTrue(LiveCommonConfig.getInstance().isSplashAdSwitchOn());

        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup so that the launch screen starts with the phone-state permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen = Robolectric.buildActivity(InitActivity.class, InitActivity.createIntent(app)).setup();
        // The same path is awaited and then asserted; if the request never came, the assertion
        // message prints every path the host saw.
        settle(() -> host.paths.contains("/literacy/main/startad"));
        assertTrue(host.paths.toString(), host.paths.contains("/literacy/main/startad"));
    }

    @Test
    public void switchedOnTheLiveRoomReportsACdnChange() throws Exception {
        fetchSwitches();
        assertTrue(LiveCommonConfig.getInstance().isCdnLogEnabled());

        // The room cache is seeded with the same pair of ids that the intent below carries.
        InitRoomCache.getInstance().storeValue(11L, 27L, new TeachingInitroom());
        screen = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), 11L, 27L)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LcsModel signal = new LcsModel();
        signal.sign_no = 31015;
        signal.data = "{\"type\":1,\"content\":\"rtmp://127.0.0.1/live/27\"}";
        signal.msg_id = 1;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        // One simulated second lets any delayed handling of the signal run before the polling for
        // the report starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(() -> host.paths.contains("/elive/notice/studentcdn"));
        assertTrue(host.paths.toString(), host.paths.contains("/elive/notice/studentcdn"));
    }
}
