/*
 * Tests CourseEvaluateChecker in a room whose init config turns on classFeedback with style 1,
 * triggerEvent 2 and an evaluate URL. A loopback host answers each request with isShowEvaluate
 * taken from a field the test flips. A callback counts every check that ends without a page. One
 * test walks the checker through four calls. A call whose second argument is 1 ends at once
 * without any request. A call with 2 while the server says 0 ends after a request. A call with 2
 * while the server says 1 loads the page as a WebView and hides a control bar installed for the
 * check. A further call with 2 ends at once again.
 */
package com.dradenor.yike.mvp.mix.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.controlbar.MixControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The lesson's evaluation in an open room: the switch, its place and the server's judgement decide whether its page shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseEvaluateCheckerTest {
    private static final long COURSE = 81L;
    private static final long LESSON = 82L;
    private ActivityController<LiveRoomActivity> room;
    private LoopbackHost host;
    /**
     * Read by the host's handler on each request and written by the test, hence volatile; it
     * starts at 0, so the server first says no.
     */
    private volatile int showEvaluate;
    private int noEvaluate;
    /**
     * Counts each time the checker reports that no evaluation page is shown.
     */
    private final CourseEvaluateCallback callback = () -> noEvaluate++;

    @Before
    public void openRoom() throws Exception {
        host = new LoopbackHost(path -> "{\"isShowEvaluate\":" + showEvaluate + "}");
        TeachingInitroom initRoom = new TeachingInitroom();
        TeachingInitroom.SwitchConfigItem evaluate = new TeachingInitroom.SwitchConfigItem();
        evaluate.name = "classFeedback";
        evaluate.status = 1;
        // The evaluation switch is on with triggerEvent 2; the test compares this with the second
        // argument it passes to checkEvaluate.
        evaluate.configVal = "{\"style\":1,\"triggerEvent\":2,\"evaluateUrl\":\"https://example.invalid/evaluate\"}";
        initRoom.switchConfig.add(evaluate);
        // A preloading entry is stored for the same course and lesson before the room opens.
        PreloadingCache.getInstance().storeValue(COURSE, LESSON, new TeachingPreloading());
        room = OpenedRoom.open(COURSE, LESSON, initRoom);
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
        host.stop();
    }

    @Test
    public void thePageShowsOnceAtItsPlaceWhenTheServerSaysSo() throws Exception {
        CourseEvaluateChecker checker = CourseEvaluateChecker.getChecker();
        // With 1 as the second argument, the callback has already run when the assertion follows,
        // and no judge request was sent.
        checker.checkEvaluate(room.get(), 1, COURSE, LESSON, 83L, callback);
        assertEquals(1, noEvaluate);
        assertTrue(host.requests.stream().noneMatch(r -> r.startsWith("/liveui/api/courseevaluatejudge")));

        // With 2 the server is asked first, so the callback comes later; waitFor polls until the
        // count reaches 2, and no page is added.
        checker.checkEvaluate(room.get(), 2, COURSE, LESSON, 83L, callback);
        waitFor(2);
        assertEquals(2, noEvaluate);
        assertNull(page());

        showEvaluate = 1;
        // The control bar is installed before the page opens, so the test can check that showing
        // the page hides it.
        MixControlBarComponentServiceImpl bar = new MixControlBarComponentServiceImpl(ComponentServiceManager.getComponentService(),
                new MvpVideoPlayerPresenter(), room.get().findViewById(android.R.id.content), new UserStatusManager(), COURSE, LESSON, false).install();
        assertEquals(View.VISIBLE, bar.providerPlugin().getBarView().getVisibility());
        checker.checkEvaluate(room.get(), 2, COURSE, LESSON, 83L, callback);
        for (int i = 0; i < 100 && page() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The page URL is the configured evaluateUrl followed by course 81, lesson 82, live room
        // 83 and attendanceType 2 as query parameters.
        assertTrue(shadowOf(page()).getLastLoadedUrl().startsWith(
                "https://example.invalid/evaluate?courseId=81&lessonId=82&liveRoomId=83&attendanceType=2"));
        assertEquals(2, noEvaluate);
        assertEquals(View.GONE, bar.providerPlugin().getBarView().getVisibility());

        // This count is asserted right after the call without waiting, so once the page has shown,
        // a later check reports no page at once instead of asking the server again.
        checker.checkEvaluate(room.get(), 2, COURSE, LESSON, 83L, callback);
        assertEquals(3, noEvaluate);
    }

    /**
     * Polls up to 100 rounds of a 50 ms real sleep plus a main-looper drain until the callback
     * count reaches count; it returns quietly if it never does.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && noEvaluate < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The first WebView among the content view's direct children, or null if none has been added.
     */
    private WebView page() {
        ViewGroup content = room.get().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                return (WebView) content.getChildAt(i);
            }
        }
        return null;
    }
}
