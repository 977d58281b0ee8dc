/*
 * Robolectric tests that open LiveAiProcessActivity for a course and lesson id pair through
 * openRoom, which redoes the launch set-up and idles the main looper. In the first test room info
 * for (7, 8) is cached before opening. The test checks that the service manager's context is the
 * activity, that three services are registered and that the loading text shows, then hides it by
 * sending an "aiLoading" action from a page placed in fl_root. The second test opens (5, 6) with
 * nothing cached. tearDown closes the activity, releases the shared service manager and stops the
 * local host.
 */
package com.dradenor.course_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.course_ai.service.menu.IAiMenuService;
import com.dradenor.lib_teaching_course_ai.R;
import com.google.gson.Gson;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The AI room's screen holds the room's fragment, which lays the room's layers and installs its
 * services for the lesson that the entry read; the loading view shows until the page says the
 * lesson is ready. A room with no room info says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAiFragmentTest {
    /**
     * The ids 7 and 8 match the key under which the first test stores this info and the ids it
     * opens the room with.
     */
    private static final String ROOM_INFO = "{\"roomInfo\":{\"courseId\":7,\"lessonId\":8,\"liveRoomId\":9}}";
    private LoopbackHost host;
    private ActivityController<LiveAiProcessActivity> room;

    @After
    public void tearDown() {
        room.close();
        // ComponentServiceManager is reached through getInstance, so its registrations could carry
        // into the next test, and the second test's null check depends on none remaining.
        ComponentServiceManager.getInstance().release();
        // Only the first test starts a host; in the second one the field stays null.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void roomInstallsItsServicesAndLoadsUntilThePageIsReady() throws Exception {
        // The local host answers "{}" to every path it is asked for.
        host = new LoopbackHost(path -> "{}");
        // The info goes in under the key (7, 8) before the room opens, so the room finds it as it
        // starts.
        RoomInfoCache.INSTANCE.storeValue(7L, 8L, new Gson().fromJson(ROOM_INFO, LiveAiRoomInfo.class));
        openRoom(7L, 8L);
        ComponentServiceManager services = ComponentServiceManager.getInstance();
        assertEquals(room.get(), services.getContext());
        assertNotNull(services.getService(IRoomContainerService.class));
        assertNotNull(services.getService(IAIPlayService.class));
        assertNotNull(services.getService(IAiMenuService.class));
        TextView loading = room.get().findViewById(R.id.ai_loading_text);
        assertEquals("课程加载中…", loading.getText().toString());
        assertTrue(loading.isShown());

        // The page is added under the room's fl_root so that its action runs inside this room.
        HybridWebView webView = new HybridWebView(room.get());
        ((ViewGroup) room.get().findViewById(R.id.fl_root)).addView(webView);
        // Status 0 is what the test sends to mark the lesson as ready; the loading view must be
        // hidden afterwards.
        HybridActionManager.getInstance().getWebAction(webView, "aiLoading")
                .onAction(room.get(), new JSONObject("{\"status\":0}"), new HybridWebView.AdInfo("cb", webView));
        assertFalse(loading.isShown());

    }

    @Test
    public void roomWithoutRoomInfoSaysSoAndCloses() {
        // This test caches nothing for (5, 6), so the room starts with no room info.
        openRoom(5L, 6L);
        assertEquals("当前直播间数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(room.get().isFinishing());
        // No menu service is registered, since the room closes instead of setting up.
        assertNull(ComponentServiceManager.getInstance().getService(IAiMenuService.class));
    }

    private void openRoom(long courseId, long lessonId) {
        // HAS_INIT is cleared before initialize so the launch set-up runs again for this test's
        // application.
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        room = Robolectric.buildActivity(LiveAiProcessActivity.class,
                LiveAiProcessActivity.createIntent(RuntimeEnvironment.getApplication(), courseId, lessonId)).setup();
        // Work the room posted during setup runs before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
