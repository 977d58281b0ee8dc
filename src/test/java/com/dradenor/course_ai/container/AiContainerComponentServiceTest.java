package com.dradenor.course_ai.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.container.ContainerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        ComponentServiceManager.getInstance().release();
        if (room != null) {
            room.close();
        }
    }

    @Test
    public void containerLayerShowsInTheRoomUntilItCloses() {
        // The tests share one sandbox: the launch, which follows the top activity, runs again for this room.
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        RoomInfoCache.INSTANCE.storeValue(7L, 8L, info);
        Intent intent = LiveAiProcessActivity.createIntent(RuntimeEnvironment.getApplication(), 7L, 8L);
        room = Robolectric.buildActivity(LiveAiProcessActivity.class, intent).setup();
        // The room's fragment installs the service over the room's interact layer.
        FrameLayout interact = ComponentServiceManager.getInstance().getService(IRoomContainerService.class).getInteractContainer();
        assertTrue(ComponentServiceManager.getInstance().getService(ICourseWareComponentService.class) instanceof AiContainerComponentServiceImpl);
        assertEquals(interact, ContainerManager.getInstance().getContent().getParent());

        room.pause().stop().destroy();
        assertNull(ContainerManager.getInstance().getContent().getParent());
    }
}
