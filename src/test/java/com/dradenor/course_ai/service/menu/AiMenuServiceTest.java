/*
 * Opens the AI room from Gson-parsed room info whose catalogue holds one unlocked and one locked
 * entry. A loopback host answers every path with an empty object. A page in the root frame calls
 * aiMenu with isShow 1. The test then reaches the popup's recycler, lays it out by hand so its
 * rows exist as children, and clicks entries by their text. The locked entry must raise a toast
 * and leave the menu up. The open one must close the menu and mark its item lit in RoomInfoCache.
 */
package com.dradenor.course_ai.service.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.lib_teaching_course_ai.R;
import com.google.gson.Gson;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The page's menu lists the AI room's catalogue: a locked entry only says so, an open one lights
 * its place in the catalogue and closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AiMenuServiceTest {
    /**
     * Both entries are type 1 with anchorType 1, and only the first has isUnlock 1, so clicking
     * the second is the locked case.
     */
    private static final String ROOM_INFO = "{\"roomInfo\":{\"courseId\":7,\"lessonId\":8,\"liveRoomId\":9},"
            + "\"videoDirectory\":[{\"type\":1,\"name\":\"开场\",\"isUnlock\":1,\"anchorType\":1,\"startTime\":30000},"
            + "{\"type\":1,\"name\":\"练习\",\"isUnlock\":0,\"anchorType\":1,\"startTime\":90000}]}";
    private LoopbackHost host;
    private ActivityController<LiveAiProcessActivity> room;

    @After
    public void tearDown() {
        room.close();
        ComponentServiceManager.getInstance().release();
        host.stop();
    }

    @Test
    public void menuListsTheCatalogueAndAnOpenEntryLightsItsPlace() throws Exception {
        // Every request the room makes gets the empty object "{}", enough for the room to open
        // without a real backend.
        host = new LoopbackHost(path -> "{}");
        room = OpenedRoom.openAi(7L, 8L, new Gson().fromJson(ROOM_INFO, LiveAiRoomInfo.class));
        // The room's fragment installs the signal driver and the menu.

        // The menu takes no second press within its fast-click window, whose last press outlives a
        // test (the test clock starts anew): that press lies behind the window here.
        FastClickUtils.isFastClick();
        // Under Robolectric, SystemClock.sleep moves the test clock forward instead of blocking
        // the thread.
        SystemClock.sleep(1000);
        HybridWebView webView = new HybridWebView(room.get());
        ((ViewGroup) room.get().findViewById(R.id.fl_root)).addView(webView);
        HybridActionManager.getInstance().getWebAction(webView, "aiMenu")
                .onAction(room.get(), new JSONObject("{\"isShow\":1}"), new HybridWebView.AdInfo("cb", webView));
        IAiMenuService menu = ComponentServiceManager.getInstance().getService(IAiMenuService.class);
        assertTrue(menu.isShowing());
        // The menu is a PopupWindow outside the activity's view tree, so its list is reached
        // through the application shadow's latest popup.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ai_dir_recycler);
        // Without a measure and layout pass the recycler has no child rows for entry() to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        // Three items for two catalogue entries, so the adapter holds one row beyond the catalogue
        // itself.
        assertEquals(3, list.getAdapter().getItemCount());

        entry(list, "练习").performClick();
        assertEquals("完成前面的学习才可以解锁哦～", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isShowing());

        entry(list, "开场").performClick();
        // Idling runs the dismissal the click posted before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        // Index 0 of the cached catalogue for course 7, lesson 8 is the clicked entry.
        assertEquals(LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES, RoomInfoCache.INSTANCE.getRoomInfo(7L, 8L).videoDirectory.get(0).isLight);
    }

    /**
     * Searches every text child of every laid-out row for an exact match. If none is found it
     * throws with the name, so a missing row fails with a readable message.
     */
    private static View entry(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (name.contentEquals(((TextView) row.getChildAt(j)).getText())) {
                    return row.getChildAt(j);
                }
            }
        }
        throw new AssertionError(name);
    }
}
