package com.baidu.homework.base;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.yike.screen.LiveRoomActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test room: a lesson's live room or AI room, opened as the room entry opens it on the lesson's
 * stored room info, and closed again.
 */
public final class OpenedRoom {
    private OpenedRoom() {
    }

    /** The tests share one sandbox: the launch, which follows the top activity, runs again for this room. */
    public static ActivityController<LiveRoomActivity> open(long courseId, long lessonId, TeachingInitroom initRoom) {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        InitRoomCache.getInstance().storeValue(courseId, lessonId, initRoom);
        return Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), courseId, lessonId)).setup();
    }

    /** The AI room of the lesson, on its stored room info, as LiveAiProcessActivity is opened for it. */
    public static ActivityController<LiveAiProcessActivity> openAi(long courseId, long lessonId, LiveAiRoomInfo info) {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        RoomInfoCache.INSTANCE.storeValue(courseId, lessonId, info);
        return Robolectric.buildActivity(LiveAiProcessActivity.class,
                LiveAiProcessActivity.createIntent(RuntimeEnvironment.getApplication(), courseId, lessonId)).setup();
    }

    /** Closes the room, unless it is not open or closed itself, and takes it from the top: it is no screen of the next test. */
    public static void close(ActivityController<LiveRoomActivity> room) {
        if (room != null && !room.get().isDestroyed()) {
            room.close();
        }
        BaseApplication._setTopActivity(null);
    }
}
