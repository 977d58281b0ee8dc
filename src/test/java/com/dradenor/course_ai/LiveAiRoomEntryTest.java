package com.dradenor.course_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.lib_teaching_course_ai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI-room link runs the room-entry steps: it asks for the room's info, and once storage may be
 * written it opens the AI lesson room, in landscape, for the link's course and lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAiRoomEntryTest {
    private LoopbackHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void aiRoomLinkOpensTheRoomOfItsLesson() throws Exception {
        LaunchInitializer.initialize();
        host = new LoopbackHost(path -> "{}");
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(from.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/ai/video?courseId=7&lessonId=8&liveRoomId=9"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveAiProcessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("courseId", 0));
        assertEquals(8L, started.getLongExtra("lessonId", 0));
        for (int i = 0; i < 50 && host.paths.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(host.paths.toString(), host.paths.toString().contains("/classme/student/aiclassroom/videoInfo"));

        ActivityController<LiveAiProcessActivity> room = Robolectric.buildActivity(LiveAiProcessActivity.class, started).setup();
        assertNotNull(room.get().findViewById(R.id.fl_root));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, room.get().getRequestedOrientation());
        room.pause().stop().destroy();
        from.close();
    }
}
