/*
 * Opens an AI room through OpenedRoom with a room info for course 7 and lesson 8. It checks that
 * the service registered under ICourseWareComponentService is AiContainerComponentServiceImpl and
 * that the ContainerManager content view is a child of the room's interact container. After the
 * activity is destroyed, the content must have no parent.
 */
package com.dradenor.course_ai.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.container.ContainerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI room's courseware service shows the room's container layer in the view it is given and
 * takes it away again when the room closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AiContainerComponentServiceTest {
    private ActivityController<LiveAiProcessActivity> room;

    @After
    public void tearDown() {
        // ComponentServiceManager is reached through getInstance, so services left installed by
        // one test would still be found by the next unless released here.
        ComponentServiceManager.getInstance().release();
        // room stays null if openAi threw before returning, so the close is guarded.
        if (room != null) {
            room.close();
        }
    }

    @Test
    public void containerLayerShowsInTheRoomUntilItCloses() {
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        room = OpenedRoom.openAi(7L, 8L, info);
        // The room's fragment installs the service over the room's interact layer.
        FrameLayout interact = ComponentServiceManager.getInstance().getService(IRoomContainerService.class).getInteractContainer();
        assertTrue(ComponentServiceManager.getInstance().getService(ICourseWareComponentService.class) instanceof AiContainerComponentServiceImpl);
        // The content's parent must be the very FrameLayout the room container service hands out,
        // not just any view.
        assertEquals(interact, ContainerManager.getInstance().getContent().getParent());

        // The lifecycle is driven step by step rather than through close, so the content's parent
        // can be checked once destroy has run.
        room.pause().stop().destroy();
        assertNull(ContainerManager.getInstance().getContent().getParent());
    }
}
