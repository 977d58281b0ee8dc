package com.dradenor.course_ai.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.course_ai.service.finish.IFinishClassService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI room sends the student's online state when it changes: online while the room shows,
 * away while it is in the background, and nothing once the end of class shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusReporterTest {
    private LoopbackHost host;
    private ActivityController<LiveAiProcessActivity> room;

    @After
    public void tearDown() {
        ComponentServiceManager.getInstance().release();
        room.close();
        host.stop();
    }

    @Test
    public void theRoomSendsEachChangeOfTheOnlineStateUntilTheEndOfClass() throws Exception {
        host = new LoopbackHost(path -> "{}");
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        info.roomInfo.liveRoomId = 9L;
        room = OpenedRoom.openAi(7L, 8L, info);
        assertEquals(1, uploads(1));
        assertTrue(host.requests.toString(), sent(0).contains("status=1") && sent(0).contains("liveRoomId=9"));

        room.pause().stop();
        assertEquals(2, uploads(2));
        assertTrue(sent(1).contains("status=0"));
        room.restart().resume();
        assertEquals(3, uploads(3));
        // the same state again is not sent
        room.pause().resume();
        assertEquals(3, uploads(4));

        ComponentServiceManager.getInstance().getService(IFinishClassService.class).finishClass();
        shadowOf(Looper.getMainLooper()).idle();
        room.pause().stop();
        assertEquals(3, uploads(4));
    }

    /** The status uploads that have reached the host, waiting for up to the expected count. */
    private int uploads(int expected) throws InterruptedException {
        for (int i = 0; i < 150 && count() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return count();
    }

    private int count() {
        int n = 0;
        for (String path : host.paths) {
            if (path.endsWith("/classme/student/aiclassroom/statusupload")) {
                n++;
            }
        }
        return n;
    }

    /** The n-th status upload that reached the host. */
    private String sent(int n) {
        for (int i = 0; i < host.paths.size(); i++) {
            if (host.paths.get(i).endsWith("/classme/student/aiclassroom/statusupload") && n-- == 0) {
                return host.requests.get(i);
            }
        }
        return "";
    }
}
