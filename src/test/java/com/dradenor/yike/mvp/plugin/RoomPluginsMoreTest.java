package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.title2.MixGroupTitle2ComponentServiceImpl;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** More of the group room's plug-ins, installed in an open live room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsMoreTest {
    private static final long COURSE = 11L;
    private static final long LESSON = 22L;
    private ActivityController<LiveRoomActivity> room;
    private ViewGroup root;

    @Before
    public void openRoom() {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        TeachingInitroom initRoom = new TeachingInitroom();
        initRoom.roomInfo.add(new TeachingInitroom.RoomInfoItem());
        InitRoomCache.getInstance().storeValue(COURSE, LESSON, initRoom);
        room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), COURSE, LESSON)).setup();
        root = room.get().findViewById(android.R.id.content);
    }

    @After
    public void closeRoom() {
        room.pause().stop().destroy();
        BaseApplication._setTopActivity(null);
    }

    @Test
    public void groupTitlePutsItsStylesLayoutIntoItsContainerOnce() {
        int before = root.getChildCount();
        MixGroupTitle2ComponentServiceImpl title = new MixGroupTitle2ComponentServiceImpl(
                ComponentServiceManager.getComponentService(), root, new UserStatusManager(), COURSE, LESSON);
        title.install();
        title.install();
        assertEquals(before + 1, root.getChildCount());
        assertTrue(root.getChildAt(before) instanceof LinearLayout);
    }
}
