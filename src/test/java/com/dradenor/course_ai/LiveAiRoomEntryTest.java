/*
 * Robolectric tests of the AI-room entry and of the room's page actions. openRoomLink redoes the
 * launch set-up and starts a local host that answers "/videoInfo" with ROOM_INFO. It grants
 * storage writing, clears the cached info for (7, 8), opens the link through UrlRouter, waits
 * until the cache holds course 7, and returns the intent that was started. Each test builds
 * LiveAiProcessActivity from that intent, installs at most one component service, and calls a web
 * action from a HybridWebView added to fl_root. The answer is read back as the inner WebView's
 * last loaded URL. tearDown releases the shared service manager and stops the host.
 */
package com.dradenor.course_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.course_ai.service.interact.AICreditsAnimationComponentService;
import com.dradenor.course_ai.service.logout.LogOffClaasServiceImpl;
import com.dradenor.course_ai.service.score.AiScoreComponentServiceImpl;
import com.dradenor.lib_teaching_course_ai.R;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The AI-room link runs the room-entry steps: it asks for the room's info, and once storage may be
 * written it opens the AI lesson room, in landscape, for the link's course and lesson. In the room
 * the page reads the credits that the room info gives, plays a credits milestone, and leaves the
 * room once the student confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAiRoomEntryTest {
    /**
     * stuInfo.courseScore 12 is the credits value the page should read back, as {"value":12}.
     */
    private static final String ROOM_INFO = "{\"roomInfo\":{\"courseId\":7,\"lessonId\":8},\"stuInfo\":{\"courseScore\":12}}";
    private LoopbackHost host;

    @After
    public void tearDown() {
        // The service manager is shared across tests, so each test's installed services are
        // released here.
        ComponentServiceManager.getInstance().release();
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void aiRoomLinkOpensTheRoomOfItsLesson() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        Intent started = openRoomLink(from.get());
        assertEquals(LiveAiProcessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("courseId", 0));
        assertEquals(8L, started.getLongExtra("lessonId", 0));
        // The host records every path it served; the message lists them if "/videoInfo" is
        // missing.
        assertTrue(host.paths.toString(), host.paths.contains("/classme/student/aiclassroom/videoInfo"));

        ActivityController<LiveAiProcessActivity> room = Robolectric.buildActivity(LiveAiProcessActivity.class, started).setup();
        assertNotNull(room.get().findViewById(R.id.fl_root));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, room.get().getRequestedOrientation());
        // The room goes through pause, stop and destroy before the launching activity closes.
        room.pause().stop().destroy();
        from.close();
    }

    @Test
    public void pageReadsTheCreditsOfTheRoomInfo() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        Intent started = openRoomLink(from.get());
        ActivityController<LiveAiProcessActivity> room = Robolectric.buildActivity(LiveAiProcessActivity.class, started).setup();
        // The score service is installed for the same course 7 and lesson 8 as the room, after
        // setup.
        new AiScoreComponentServiceImpl(ComponentServiceManager.getComponentService(), 7L, 8L).install();
        String answer = credits(room.get());
        // The answer contains 12 from ROOM_INFO, so the credits come from the fetched room info.
        assertTrue(answer, answer.contains("{\"value\":12}"));
        room.pause().stop().destroy();
        from.close();
    }

    @Test
    public void aCreditsSignalOfAnotherStudentLeavesTheCreditsThePageReads() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<LiveAiProcessActivity> room = Robolectric.buildActivity(LiveAiProcessActivity.class, openRoomLink(from.get())).setup();
        new AiScoreComponentServiceImpl(ComponentServiceManager.getComponentService(), 7L, 8L).install();
        SignalMessageDispatcher.getInstance().init(null);
        SignalMessageDispatcher.getInstance().setDelaySeconds(-1, false, "test");
        LcsModel signal = new LcsModel();
        // The signal data carries uid 99, score 2 and totalScore 30. After dispatch the page must
        // still read 12, neither 30 nor 12 plus 2.
        signal.sign_no = 31027;
        signal.data = "{\"uid\":99,\"score\":2,\"totalScore\":30}";
        signal.msg_id = 31027;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        // Work posted by the dispatch runs before the credits are read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = credits(room.get());
        // The dispatcher is set back to 5 and released before the assert, so its shared state is
        // restored even when the check fails.
        SignalMessageDispatcher.getInstance().setDelaySeconds(5, false, "test");
        SignalMessageDispatcher.getInstance().release();
        room.pause().stop().destroy();
        from.close();
        assertTrue(answer, answer.contains("{\"value\":12}"));
    }

    @Test
    public void creditsMilestoneShowsItsBadgeAndAnswersThePageWhenOver() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<LiveAiProcessActivity> room = Robolectric.buildActivity(LiveAiProcessActivity.class, openRoomLink(from.get())).setup();
        new AICreditsAnimationComponentService(ComponentServiceManager.getComponentService()).install();
        HybridWebView webView = pageIn(room.get());
        // Type 2 with num 20 gives the badge text "+20" checked below.
        HybridActionManager.getInstance().getWebAction(webView, "aiAnimateCreditsMilestone")
                .onAction(room.get(), new JSONObject("{\"type\":2,\"num\":20}"), new HybridWebView.AdInfo("cb", webView));
        // After 300 ms the page has been sent nothing yet: no callback is sent while the animation
        // plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(null, shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());
        ViewGroup content = room.get().findViewById(android.R.id.content);
        // shown counts the content children while the badge is up, and the badge is the last
        // child.
        int shown = content.getChildCount();
        assertEquals("+20", ((TextView) content.getChildAt(shown - 1)).getText().toString());
        // Three more seconds end the animation. The page then gets a call to window.cb, named by
        // the AdInfo, with success true, and the badge is removed, leaving one child fewer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("javascript:if(window&&window.cb){window.cb({\"success\":true,\"message\":\"\"})}void(0);",
                shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());
        assertEquals(shown - 1, content.getChildCount());
        room.pause().stop().destroy();
        from.close();
    }

    @Test
    public void pageGoBackAsksToLeaveAndTheConfirmLeavesTheRoom() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<LiveAiProcessActivity> room = Robolectric.buildActivity(LiveAiProcessActivity.class, openRoomLink(from.get())).setup();
        // The leave service gets room::finish as the step to run when leaving is confirmed.
        new LogOffClaasServiceImpl(ComponentServiceManager.getComponentService(), 7L, 8L, room.get()::finish).install();
        HybridWebView webView = pageIn(room.get());
        HybridActionManager.getInstance().getWebAction(webView, "aiGobackRoom")
                .onAction(room.get(), new JSONObject(), new HybridWebView.AdInfo("cb", webView));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog only asks: the room is still open until the confirm button is clicked.
        assertFalse(room.get().isFinishing());
        // The dialog's views are searched for the button that carries the confirm text, and that
        // button is clicked.
        clickText(dialog.getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
        from.close();
    }

    /** Opens the AI-room link of course 7, lesson 8, once the room info has come; gives the room's intent. */
    private Intent openRoomLink(Activity from) throws Exception {
        LaunchInitializer.initialize();
        // Each test's application is a new process: its launch (which tracks the top screen) runs again.
        BaseApplication.HAS_INIT = false;
        ((BaseApplication) from.getApplication()).onCreateInit();
        // Only paths ending in "/videoInfo" get ROOM_INFO; every other request gets "{}".
        host = new LoopbackHost(path -> path.endsWith("/videoInfo") ? ROOM_INFO : "{}");
        shadowOf(from.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storing null for (7, 8) means an entry left by an earlier test cannot end the wait below
        // early.
        RoomInfoCache.INSTANCE.storeValue(7L, 8L, null);
        assertTrue(UrlRouter.open(from, "zyb://www.syronix.com/live/native/ai/video?courseId=7&lessonId=8&liveRoomId=9"));
        // The wait runs at most 500 rounds of 20 ms of real sleep, about 10 seconds, and idles the
        // main looper each round. If the info never arrives, the started-activity check below
        // fails instead.
        for (int i = 0; i < 500 && RoomInfoCache.INSTANCE.getRoomInfo(7L, 8L).roomInfo.courseId != 7L; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs whatever was posted after the info was stored, such as starting the
        // room.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** What the page's aiGetCurrentCredits action answers in the room. */
    private static String credits(Activity room) throws Exception {
        HybridWebView webView = pageIn(room);
        HybridActionManager.getInstance().getWebAction(webView, "aiGetCurrentCredits")
                .onAction(room, new JSONObject(), new HybridWebView.AdInfo("cb", webView));
        shadowOf(Looper.getMainLooper()).idle();
        // The code takes the HybridWebView's first child to be the WebView that receives the
        // callback URL.
        return shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl();
    }

    /** A page shown in the room. */
    private static HybridWebView pageIn(Activity room) {
        HybridWebView webView = new HybridWebView(room);
        ((FrameLayout) room.findViewById(R.id.fl_root)).addView(webView);
        return webView;
    }

    /**
     * Searches depth-first for the first TextView whose text equals text and returns its
     * performClick result. A match whose click returns false lets the search go on with the next
     * child, and the method gives false when nothing matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
