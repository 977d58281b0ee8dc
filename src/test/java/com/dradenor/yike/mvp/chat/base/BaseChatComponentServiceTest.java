/*
 * Opens a room for course 41 and lesson 42 before each test, with an empty signal restore cached
 * first, and closes it after. The test builds BaseChatComponentServiceImpl on containers it adds
 * to the room's content view, then checks the controls it puts in the chat container, the bubble
 * layers it keeps in bubbleHm, and what disabling, destroying and hiding do.
 */
package com.dradenor.yike.mvp.chat.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.chat.components.ChatPluginComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The room's chat base builds its controls and bubble layers in an open room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BaseChatComponentServiceTest {
    private static final long COURSE = 41L;
    private static final long LESSON = 42L;
    private ActivityController<LiveRoomActivity> room;

    @Before
    public void openRoom() {
        // The signal cache is filled before the room opens, under the same ids the room is opened
        // with.
        SignalCache.getInstance().storeValue(COURSE, LESSON, new Signalrestore());
        room = OpenedRoom.open(COURSE, LESSON, new TeachingInitroom());
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
    }

    @Test
    public void chatControlsShowAndEachOfTheRoomsGroupSeatsGetsABubbleLayer() {
        // The chat and courseware containers are attached to the content view; the messages
        // container stays detached.
        ViewGroup root = room.get().findViewById(android.R.id.content);
        FrameLayout chatOp = new FrameLayout(room.get());
        FrameLayout messages = new FrameLayout(room.get());
        FrameLayout courseWare = new FrameLayout(room.get());
        root.addView(chatOp);
        root.addView(courseWare);
        UserStatusManager users = new UserStatusManager();

        // The constructor alone adds the controls and bubble layers, so the checks run right after
        // it.
        BaseChatComponentServiceImpl chat = new BaseChatComponentServiceImpl(ComponentServiceManager.getComponentService(),
                chatOp, messages, users, courseWare, new IntelligentConcernToastView(root), COURSE, LESSON, false);

        ChatPluginComponent controls = (ChatPluginComponent) chatOp.getChildAt(0);
        assertEquals(3, controls.getChildCount()); // its layout, then the input and hot-word buttons
        // The bubble under key 2 is placed in the courseware container.
        assertSame(chat.bubbleHm.get("2").getParent(), courseWare);
        // The group students service gives the seat container; bubbles student_0 to student_3 sit
        // in its children of the same index.
        ViewGroup seats = ComponentServiceManager.getInstance().getService(IGroupStudentsComponentService.class)
                .queryGroupStudentContainer();
        assertSame(seats.getChildAt(0), chat.bubbleHm.get("student_0").getParent());
        assertSame(seats.getChildAt(3), chat.bubbleHm.get("student_3").getParent());
        assertFalse(chat.bubbleHm.containsKey("student_4")); // the group has four seats

        // Disabling chat hides both the controls and the message container.
        chat.enableChatFunction(false);
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.GONE, messages.getVisibility());

        // onDestroy clears the plugin, and hideAllPopWindow is still called afterwards without
        // failing the test.
        chat.onDestroy(room.get());
        assertNull(chat.plugin);
        chat.hideAllPopWindow();
    }
}
