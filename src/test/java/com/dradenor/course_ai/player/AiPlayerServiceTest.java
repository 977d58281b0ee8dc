/*
 * Opens an AI room whose info carries course, lesson and live room ids and one video address. A
 * LoopbackHost answers every path with an empty JSON object. The test starts the room's
 * AiPlayerService and reaches, through reflection, the listeners of its private player controller.
 * It tells each listener the video completed, then expects the finish-class service to be showing.
 * Idling the main looper after starting and after completing lets posted work run before the
 * check.
 */
package com.dradenor.course_ai.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.course_ai.service.finish.IFinishClassService;
import com.syronix.player.secondary.PlayerListener;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The AI room's lesson video: its end finishes the class. */
@RunWith(RobolectricTestRunner.class)
public class AiPlayerServiceTest {
    private ActivityController<LiveAiProcessActivity> room;
    private LoopbackHost host;

    @Before
    public void openRoom() throws Exception {
        // Any path gets '{}', so each request the room sends while opening receives a parseable
        // JSON body.
        host = new LoopbackHost(path -> "{}");
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        info.roomInfo.liveRoomId = 9L;
        LiveAiRoomInfo.VideoInfo.VideoAddressItem address = new LiveAiRoomInfo.VideoInfo.VideoAddressItem();
        address.urls.add("http://127.0.0.1/lesson.m3u8");
        info.videoInfo.videoAddress.add(address);
        room = OpenedRoom.openAi(7L, 8L, info);
        // The room's fragment installs the player and the finish service.
    }

    @After
    public void tearDown() {
        // The shared service manager is released first, then the activity is closed and the
        // loopback host stopped.
        ComponentServiceManager.getInstance().release();
        room.close();
        host.stop();
    }

    @Test
    public void theVideosEndFinishesTheClass() throws Exception {
        AiPlayerService player = ComponentServiceManager.getInstance().getService(AiPlayerService.class);
        player.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        // Calling onCompleted on every listener stands for the engine reporting the end of the
        // video.
        for (PlayerListener listener : listeners(player)) {
            listener.onCompleted();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ComponentServiceManager.getInstance().getService(IFinishClassService.class).isShowing());
    }

    /** What the engine tells the player reaches these listeners. */
    @SuppressWarnings("unchecked")
    private static List<PlayerListener> listeners(AiPlayerService service) throws Exception {
        // The fields 'player' and 'listeners' are looked up by name, so renaming either in
        // AiPlayerService or its controller class makes this helper throw NoSuchFieldException.
        Field player = AiPlayerService.class.getDeclaredField("player");
        player.setAccessible(true);
        Object controller = player.get(service);
        Field listeners = controller.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Field.get returns the controller's own list reference, so the listeners iterated are the
        // ones the player registered.
        return (List<PlayerListener>) listeners.get(controller);
    }
}
