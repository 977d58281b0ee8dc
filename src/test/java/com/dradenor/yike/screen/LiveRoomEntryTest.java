/*
 * Two end-to-end entries into a lesson. Each test fills the room caches under one course and
 * lesson id pair, starts DownLoadActivity either directly or through a link, idles the main looper
 * so the download page starts LiveRoomActivity, and builds the room from that intent. The first
 * test then dispatches switch signals through SignalMessageDispatcher and reads the teacher-name
 * view and getData().liveRoomId to see which room the activity now shows. The caches, the
 * dispatcher and the top activity are process-wide, so each test closes its activities, and the
 * first also clears the top activity.
 */
package com.dradenor.yike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.resourcedown.ResourceDownManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Entering a lesson: the resource page hands over to the live room, whose class-switch signal moves it to another room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomEntryTest {
    @Test
    public void resourcePageEntersTheRoomAndTheSwitchSignalMovesIt() {
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        TeachingInitroom initRoom = new TeachingInitroom();
        // Both rooms must be in the list, since a switch can only show the teacher name of a room
        // found here.
        initRoom.roomInfo.add(room(76, "Teacher A"));
        initRoom.roomInfo.add(room(77, "Teacher B"));
        // The ids 11 and 22 match the ones passed to startDownload below, which is how the room
        // finds this data.
        InitRoomCache.getInstance().storeValue(11L, 22L, initRoom);
        // the student enters room 76
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 76;
        InitCache.getInstance().storeValue(11L, 22L, init);

        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        // With an empty download list, one idle of the looper is enough for the download page to
        // start the room.
        ResourceDownManager.getInstance().startDownload(from.get(), 11L, 22L, new RoomDownInfoList());
        // The download page is started through the application context, so its intent is read from
        // the application's shadow rather than from the calling activity's.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
        ActivityController<DownLoadActivity> downloadPage = Robolectric.buildActivity(DownLoadActivity.class, download).setup();
        // Runs the download page's posted work, which starts the live room.
        shadowOf(Looper.getMainLooper()).idle();
        Intent enter = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), enter.getComponent().getClassName());

        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, enter).setup();
        // The signal with msg id 5 targets room 77, so the view shows Teacher B and the room's
        // data now holds 77.
        switchSignal(5, "{\"toLiveRoomId\":77}");
        TextView teacher = room.get().findViewById(R.id.live_room_teacher_name);
        assertEquals("Teacher B", teacher.getText().toString());
        assertEquals(77, room.get().getData().liveRoomId);
        // the room's signals are now those addressed to room 77: one for the room it left is dropped
        switchSignal(6, "{\"toLiveRoomId\":76,\"liveRoomIds\":[76]}");
        assertEquals("Teacher B", teacher.getText().toString());
        // The same target, now addressed to room 77 where the activity sits, is accepted and
        // brings back Teacher A of room 76.
        switchSignal(7, "{\"toLiveRoomId\":76,\"liveRoomIds\":[77]}");
        assertEquals("Teacher A", teacher.getText().toString());
        room.pause().stop().destroy();
        downloadPage.close();
        from.close();
        // the closed room is no screen of the next test's application
        BaseApplication._setTopActivity(null);
    }

    @Test
    public void teachingRoomLinkFetchesTheLessonsResourcesAndEntersItsRoom() {
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 76;
        InitCache.getInstance().storeValue(41L, 42L, init);
        // The preloading entry gets one courseware item, and init and the room list are stored
        // under the same pair (41, 42).
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.courseWare.add(new TeachingPreloading.CourseWareItem());
        PreloadingCache.getInstance().storeValue(41L, 42L, preloading);
        TeachingInitroom initRoom = new TeachingInitroom();
        initRoom.roomInfo.add(room(76, "Teacher C"));
        InitRoomCache.getInstance().storeValue(41L, 42L, initRoom);

        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        // The link's courseId 41 and lessonId 42 are the cache keys filled above.
        assertTrue(UrlRouter.open(from.get(), "zyb://www.app.example/live/native/room/video?courseId=41&lessonId=42"));
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
        ActivityController<DownLoadActivity> downloadPage = Robolectric.buildActivity(DownLoadActivity.class, download).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The lessonId from the link reaches the room's data as 42.
        assertEquals(42, room.get().getData().lessonId);
        assertEquals("Teacher C", ((TextView) room.get().findViewById(R.id.live_room_teacher_name)).getText().toString());
        room.close();
        downloadPage.close();
        from.close();
    }

    /**
     * Dispatches a signal with sign number 31050 and then advances the paused main looper by 3
     * seconds, so any delayed handling of the signal runs before the caller checks the view.
     */
    private static void switchSignal(long msgId, String data) {
        LcsModel signal = new LcsModel();
        signal.sign_no = 31050;
        signal.data = data;
        signal.msg_id = msgId;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Builds one room-list entry, carrying only the two fields the tests read back.
     */
    private static TeachingInitroom.RoomInfoItem room(long liveRoomId, String teacherName) {
        TeachingInitroom.RoomInfoItem item = new TeachingInitroom.RoomInfoItem();
        item.liveRoomId = liveRoomId;
        item.teacherName = teacherName;
        return item;
    }
}
