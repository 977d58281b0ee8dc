package com.dradenor.yike.mvp.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.consumer.AbsContainerSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.ChatOnWallSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareContainerSignalMessageConsumer;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The room's courseware signals reach the container layer's consumers through its interceptor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ContainerSignalsTest {
    private static final long COURSE = 31L;
    private static final long LESSON = 32L;
    private static long msgId = 9700;
    private ActivityController<LiveRoomActivity> room;
    private final List<AbsContainerSignalConsumer> consumers = new ArrayList<>();

    @Before
    public void openRoom() {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        TeachingInitroom initRoom = new TeachingInitroom();
        initRoom.roomInfo.add(new TeachingInitroom.RoomInfoItem());
        InitRoomCache.getInstance().storeValue(COURSE, LESSON, initRoom);
        room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), COURSE, LESSON)).setup();
        CourseWareContainerSignalMessageConsumer.registerSignalConsumer(new CourseWareContainerSignalMessageConsumer());
    }

    @After
    public void closeRoom() {
        for (AbsContainerSignalConsumer consumer : consumers) {
            consumer.unregister();
        }
        ContainerManager.getInstance().release();
        room.pause().stop().destroy();
        BaseApplication._setTopActivity(null);
    }

    private <T extends AbsContainerSignalConsumer> T install(T consumer) {
        consumer.register();
        consumers.add(consumer);
        return consumer;
    }

    static void send(int signNo, String data) {
        LcsModel signal = new LcsModel();
        signal.sign_no = signNo;
        signal.data = data;
        signal.msg_id = msgId++;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatOnWallOpensItsContainerAndClosesIt() {
        ChatOnWallSignalConsumer chat = install(new ChatOnWallSignalConsumer(ContainerManager.getInstance()));
        send(34203, "{\"a\":\"ChatOnWall_add\",\"p\":{},\"c\":{\"pg\":\"p1\"}}");
        assertNotNull(ContainerManager.getInstance().obtainAppContainer(chat.configCreateContainerId()));

        send(34203, "{\"a\":\"ChatOnWall_deleteAll\",\"c\":{\"pg\":\"p1\"}}");
        assertNull(ContainerManager.getInstance().obtainAppContainer(chat.configCreateContainerId()));
    }
}
