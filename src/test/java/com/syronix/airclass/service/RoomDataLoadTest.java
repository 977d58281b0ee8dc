/*
 * Routes course-room links for lessons with no cached room data and follows the loading to the
 * activity that is started. The host's replies come from answer(), which lets the initroom lesson
 * id be chosen, or from an inline lambda that answers the group room's /pre request. waitForStart
 * flushes the main looper and polls the application's started-activity queue. The first test
 * follows the download page on into LiveRoomActivity, the second checks that initroom data naming
 * another lesson is refused, and the third checks the group-room link's /pre path. The MMKV shadow
 * stands in for the key-value storage.
 */
package com.syronix.airclass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A room link of a lesson with no cached room data loads it (init, initroom, preloading; or the group room's pre) and then enters the room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomDataLoadTest {
    /**
     * The init reply carries only a live room id; the group-room test also embeds it in the /pre
     * reply.
     */
    private static final String INIT = "{\"roomInfo\":{\"liveRoomId\":86}}";
    private static final String PRELOADING = "{\"courseWare\":[{}]}";

    @Test
    public void roomLinkLoadsTheRoomDataAndEntersTheRoom() throws Exception {
        LaunchInitializer.initialize();
        // initroom answers with lesson 62, the lesson in the link, so the loaded data is accepted.
        LoopbackHost host = new LoopbackHost(path -> answer(path, 62));
        ActivityController<Activity> from = open(61, 62);
        Intent download = waitForStart(from);
        assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
        // The request order is checked by comparing the first positions of each path in the
        // recorded list: init, then initroom, then preloading.
        assertTrue(host.paths.toString(), host.paths.indexOf("/liveui/student/classroom/init") < host.paths.indexOf("/liveui/student/classroom/initroom"));
        assertTrue(host.paths.toString(), host.paths.indexOf("/liveui/student/classroom/initroom") < host.paths.indexOf("/liveui/student/classroom/preloading"));

        ActivityController<DownLoadActivity> downloadPage = Robolectric.buildActivity(DownLoadActivity.class, download).setup();
        // Idling lets the download page finish and start the room, which is then queued on the
        // application.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The teacher name comes from the roomInfo of the initroom reply.
        assertEquals("Teacher D", ((TextView) room.get().findViewById(R.id.live_room_teacher_name)).getText().toString());
        room.close();
        downloadPage.close();
        from.close();
        host.stop();
    }

    @Test
    public void roomDataOfAnotherLessonIsRefusedWithTheRetryToast() throws Exception {
        LaunchInitializer.initialize();
        // With 999, initroom answers courseId 71 and lessonId 999 while the link asks for lesson
        // 72, so the data belongs to another lesson.
        LoopbackHost host = new LoopbackHost(path -> answer(path, 999));
        // the cache is shared by the tests: another room test may have left this lesson's data
        InitRoomCache.getInstance().storeValue(71L, 72L, null);
        ActivityController<Activity> from = open(71, 72);
        // Waits up to 400 rounds of 25 ms for the first toast, since the refusal happens off the
        // main thread.
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("教室初始化失败，请重试", ShadowToast.getTextOfLatestToast());
        // Refused data is not stored, so the cache entry stays null.
        assertNull(InitRoomCache.getInstance().getValue(71L, 72L));
        // Loading stops at the refusal, before the preloading request.
        assertTrue(host.paths.toString(), !host.paths.contains("/liveui/student/classroom/preloading"));
        from.close();
        host.stop();
    }

    @Test
    public void groupRoomLinkLoadsTheLessonThroughThePreRequest() throws Exception {
        LaunchInitializer.initialize();
        // The audio and camera permissions are granted before routing so the group room can go on
        // to the download page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Only a path ending in /pre gets data: the init and preloading replies embedded under
        // their own keys.
        LoopbackHost host = new LoopbackHost(path -> path.endsWith("/pre") ? "{\"init\":" + INIT + ",\"preloading\":" + PRELOADING + "}" : "{}");
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.app.example/live/native/mvp/video?courseId=81&lessonId=82&from=coursehome"));
        Intent download = waitForStart(from);
        assertTrue(host.paths.toString(), host.paths.contains("/liveme/student/classroom/pre"));
        assertTrue(download.getComponent().getClassName(), download.getComponent().getClassName().contains("DownLoad"));
        // The lesson id in the intent comes from lessonId=82 in the link.
        assertEquals(82, download.getLongExtra("lessonId", 0));
        from.close();
        host.stop();
    }

    /** The answers of the three room requests; initroom names the given lesson. */
    private static String answer(String path, long initRoomLessonId) {
        // "/initroom" does not end in "/init", so these checks do not overlap, and every other
        // path falls through to "{}".
        if (path.endsWith("/initroom")) {
            // Lesson 999 is paired with course 71 and any other lesson with course 61, matching
            // the courses of the two tests' links.
            return "{\"courseInfo\":{\"courseId\":" + (initRoomLessonId == 999 ? 71 : 61) + ",\"lessonId\":" + initRoomLessonId + "},"
                    + "\"roomInfo\":[{\"liveRoomId\":86,\"teacherName\":\"Teacher D\"}]}";
        }
        if (path.endsWith("/init")) {
            return INIT;
        }
        return path.endsWith("/preloading") ? PRELOADING : "{}";
    }

    private static ActivityController<Activity> open(long courseId, long lessonId) {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.app.example/live/native/room/video?courseId=" + courseId + "&lessonId=" + lessonId));
        return from;
    }

    /**
     * Returns null if no start shows up within 400 rounds; each round idles the main looper,
     * sleeps 25 ms and reads the application's queue, where starts from background callbacks are
     * recorded.
     */
    private static Intent waitForStart(ActivityController<Activity> from) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (int i = 0; i < 400 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }
}
