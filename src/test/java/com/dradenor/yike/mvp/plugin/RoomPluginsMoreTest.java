/*
 * Tests for two group-room plug-ins, run in a live room that is opened before each test with one
 * default room-info item and closed after it. The effect test watches the effect layer through a
 * hierarchy listener while signals go straight to the dispatcher. The title test installs its
 * service twice and counts root's children. dispatch does not idle the main looper, so a test can
 * queue several signals before one idle handles them all.
 */
package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.title2.MixGroupTitle2ComponentServiceImpl;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** More of the group room's plug-ins, installed in an open live room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsMoreTest {
    private static final long COURSE = 11L;
    private static final long LESSON = 22L;
    /** Signal ids stay unique across the tests, as the room drops a repeated one. */
    private static long msgId = 9600;
    private ActivityController<LiveRoomActivity> room;
    private ViewGroup root;

    @Before
    public void openRoom() {
        TeachingInitroom initRoom = new TeachingInitroom();
        // The room opens with one room-info item in its init data.
        initRoom.roomInfo.add(new TeachingInitroom.RoomInfoItem());
        room = OpenedRoom.open(COURSE, LESSON, initRoom);
        root = room.get().findViewById(android.R.id.content);
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
    }

    @Test
    public void effectSignalPlaysItsAnimationOneAtATime() {
        // the room's effect layer holds the click panel (hidden until a click-panel effect plays)
        View clickPanel = (View) root.findViewById(com.dradenor.lib_teaching_mix.R.id.lottieAnimViewClick).getParent();
        // The click panel's parent is the effect layer, and the listener records every view added
        // to it from now on.
        ViewGroup container = (ViewGroup) clickPanel.getParent();
        List<View> added = new ArrayList<>();
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // the bomb plays in the centre; the 1v1 lesson's click-panel effect that comes while it plays waits
        dispatch(36110, "{\"type\":1}");
        dispatch(36111, "{\"gid\":2}");
        // Both signals are handled in this single idle, and only the bomb's LottieAnimationView is
        // added. The click panel staying GONE shows that the 36111 effect is waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added.size());
        assertTrue(added.get(0) instanceof LottieAnimationView);
        assertEquals(View.GONE, clickPanel.getVisibility());
    }

    /** The room takes the signal at once (on the main thread). */
    private static void dispatch(int signNo, String data) {
        // Unlike RoomPluginsTest.send, no looper idle follows, so work the handler posts to the
        // main thread waits until the caller idles.
        LcsModel signal = new LcsModel();
        signal.sign_no = signNo;
        signal.data = data;
        signal.msg_id = msgId++;
        SignalMessageDispatcher.getInstance().dispatch(signal);
    }

    @Test
    public void groupTitlePutsItsStylesLayoutIntoItsContainerOnce() {
        // Recording the child count first lets the check locate the title's view, which lands at
        // index before.
        int before = root.getChildCount();
        MixGroupTitle2ComponentServiceImpl title = new MixGroupTitle2ComponentServiceImpl(
                ComponentServiceManager.getComponentService(), root, new UserStatusManager(), COURSE, LESSON);
        title.install();
        // A second install adds nothing, so root grows by exactly one LinearLayout.
        title.install();
        assertEquals(before + 1, root.getChildCount());
        assertTrue(root.getChildAt(before) instanceof LinearLayout);
    }
}
