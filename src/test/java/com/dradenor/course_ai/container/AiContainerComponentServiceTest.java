package com.dradenor.course_ai.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.lib_teaching_course_ai.R;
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
        Intent intent = LiveAiProcessActivity.createIntent(RuntimeEnvironment.getApplication(), 7L, 8L);
        room = Robolectric.buildActivity(LiveAiProcessActivity.class, intent).setup();
        FrameLayout interact = room.get().findViewById(R.id.fl_root);
        new AiContainerComponentServiceImpl(ComponentServiceManager.getComponentService(), interact, 7L, 8L).install();
        assertEquals(interact, ContainerManager.getInstance().getContent().getParent());

        room.pause().stop().destroy();
        assertNull(ContainerManager.getInstance().getContent().getParent());
    }
}
