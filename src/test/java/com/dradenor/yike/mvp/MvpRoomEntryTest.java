/*
 * Drives lesson links through the router under Robolectric and follows each started intent by
 * hand. UrlRouter.open records the next activity, start() builds that activity from its intent,
 * and each test asserts which page comes next and what extras it carries. preload() fills the
 * init, preloading and init-room caches for course 11 and lesson 22, and its destStatus picks the
 * route: in these tests 0 leads to the download page and 2 to the sign-in pages. Tests that talk
 * to a server create a LoopbackHost and stop it afterwards. Asynchronous work is awaited by
 * polling while idling the main looper.
 */
package com.dradenor.yike.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.router2.UrlRouter;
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

/** A lesson's group-room link goes through the entry pages (permission, sign-in, group, download) into the live room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MvpRoomEntryTest {
    /**
     * An mvp video link for course 11 and lesson 22, the same ids preload() stores its cache
     * entries under and the ids the pages' extras are checked against.
     */
    private static final String ROOM_LINK = "zyb://www.app.example/live/native/mvp/video?courseId=11&lessonId=22&from=coursehome";

    @Test
    public void roomLinkEntersTheLessonsRoomThroughTheDownloadPage() {
        // Each test runs the launch setup itself before any link is opened.
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        // Audio and camera are granted up front, and the next started intent is then taken as the
        // download page, with no permission step in between.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // destStatus 0 sends this lesson to the download page rather than through sign-in.
        preload(0);
        // A plain activity to open the link from; the intents the router starts are read back from
        // the application's shadow.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();

        assertTrue(UrlRouter.open(from.get(), ROOM_LINK));
        // getNextStartedActivity removes the oldest started intent, so each call moves one page
        // along the flow.
        Intent download = shadowOf(app).getNextStartedActivity();
        ActivityController<Activity> downloadPage = start(download);
        // The download page starts the room only from queued main-thread work; idling the looper
        // runs it so the LiveRoomActivity intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent enter = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), enter.getComponent().getClassName());

        // The room is built from the download page's intent, so its data must carry the ids taken
        // from the link.
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, enter).setup();
        assertEquals(11, room.get().getData().courseId);
        assertEquals(22, room.get().getData().lessonId);
        TextView teacher = room.get().findViewById(R.id.live_room_teacher_name);
        // The teacher name comes from the init-room entry that preload() stored for room 76.
        assertEquals("Teacher A", teacher.getText().toString());
        // Controllers are closed in reverse order of creation.
        room.close();
        downloadPage.close();
        from.close();
    }

    @Test
    public void signInLessonGoesThroughPermissionSignInAndGroupPages() throws Exception {
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        // destStatus 2 routes this lesson through sign-in; no permissions are granted here, and
        // the permission page is expected first.
        preload(2);
        // Every request gets an empty JSON object; only the sign-in request's query is checked,
        // through host.requests.
        LoopbackHost host = new LoopbackHost(path -> "{}");
        try {
            ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();

            assertTrue(UrlRouter.open(from.get(), ROOM_LINK));
            Intent permission = shadowOf(app).getNextStartedActivity();
            assertEquals("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", permission.getComponent().getClassName());
            ActivityController<Activity> permissionPage = start(permission);
            // Answers the permission request with request code 1 and empty permission and result
            // arrays, which is enough for the page to go on to sign-in.
            permissionPage.get().onRequestPermissionsResult(1, new String[0], new int[0]);
            Intent signIn = shadowOf(app).getNextStartedActivity();
            assertEquals("com.dradenor.yike.mvp.plugin.signin.SignInActivity", signIn.getComponent().getClassName());
            ActivityController<Activity> signInPage = start(signIn);
            // Runs posted work so the sign-in page finishes setting up before its first button is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
            clickFirstButton(signInPage.get());
            // the sign-in goes to the server with the lesson's room, and its answer is shown
            android.view.View enter = waitForText(signInPage.get(), "签到成功，进入教室");
            // The first request to the sign-in submit path, or an empty string when none was made,
            // which then fails the contains checks below.
            String request = host.requests.stream().filter(r -> r.startsWith("/course/sign/submit?")).findFirst().orElse("");
            // liveRoomId 76 is the room preload() put in the init cache; the whole request list is
            // the failure message.
            assertTrue(host.requests.toString(), request.contains("liveRoomId=76") && request.contains("signId=0"));
            // The found view carrying the success text is clicked, not a button, to go on to the
            // group page.
            enter.performClick();
            Intent group = shadowOf(app).getNextStartedActivity();
            assertEquals("com.dradenor.yike.mvp.plugin.group.GroupActivity", group.getComponent().getClassName());
            ActivityController<Activity> groupPage = start(group);
            // The group page's first button leads to the download page.
            clickFirstButton(groupPage.get());
            Intent download = shadowOf(app).getNextStartedActivity();
            // Matched by a substring of the class name, which is also the failure message.
            assertTrue(download.getComponent().getClassName(), download.getComponent().getClassName().contains("DownLoad"));
            // getLongExtra's default of 0 fails these checks if either id is missing from the
            // intent.
            assertEquals(22, download.getLongExtra("lessonId", 0));
            assertEquals(11, download.getLongExtra("courseId", 0));
            groupPage.close();
            signInPage.close();
            permissionPage.close();
            from.close();
        } finally {
            // The host is stopped even when an assertion fails, so it does not outlive the test.
            host.stop();
        }
    }

    @Test
    public void signInThatFailsTwiceGoesOnToTheNextPage() throws Exception {
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        preload(2);
        // a reply that is no sign-in result: the request fails with a format error, which is not retried
        LoopbackHost host = new LoopbackHost(path -> "[]");
        try {
            ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
            assertTrue(UrlRouter.open(from.get(), ROOM_LINK));
            // the permission page shows at the lesson's first entry only
            Intent next = shadowOf(app).getNextStartedActivity();
            // The permission page is answered as in the test above when it shows, so next is the
            // sign-in intent either way.
            if (next.getComponent().getClassName().endsWith("PermissionActivity")) {
                start(next).get().onRequestPermissionsResult(1, new String[0], new int[0]);
                next = shadowOf(app).getNextStartedActivity();
            }
            ActivityController<Activity> signInPage = start(next);
            shadowOf(Looper.getMainLooper()).idle();
            clickFirstButton(signInPage.get());
            // Waits until the host has seen at least one request and a toast is showing.
            waitFor(() -> host.paths.size() > 0 && ShadowToast.getTextOfLatestToast() != null);
            assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast());
            // The failed sign-in starts no page.
            assertNull(shadowOf(app).getNextStartedActivity());

            // A second click after the failure shows the success toast and starts the group page,
            // with the host's reply unchanged.
            clickFirstButton(signInPage.get());
            waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("com.dradenor.yike.mvp.plugin.group.GroupActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            signInPage.close();
            from.close();
        } finally {
            host.stop();
        }
    }

    @Test
    public void mixedLessonLinkSignsInThenFetchesTheResources() {
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        // Same preloaded lesson as the sign-in tests; the lbk link below goes straight to the
        // sign-in page with no permission page first.
        preload(2);
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();

        assertTrue(UrlRouter.open(from.get(), "zyb://www.app.example/live/native/lbk/video?courseId=11&lessonId=22&from=coursehome"));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dradenor.yike.mvp.plugin.signin.SignInActivity", signIn.getComponent().getClassName());
        // The lbk link's course and lesson ids reach the sign-in page as long extras.
        assertEquals(11, signIn.getLongExtra("courseId", 0));
        assertEquals(22, signIn.getLongExtra("lessonId", 0));
        from.close();
    }

    @Test
    public void lessonWithoutLoadedRoomDataIsNotEntered() throws Exception {
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        // the pre request that loads the missing room data answers without it
        LoopbackHost host = new LoopbackHost(path -> "{}");
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();

        // preload() is not called, and these ids differ from the 11 and 22 it stores under.
        assertTrue(UrlRouter.open(from.get(), "zyb://www.app.example/live/native/mvp/video?courseId=31&lessonId=32"));
        // Polls up to 500 times at 20 ms, about 10 s, until any toast appears.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failed load starts no page and shows the room initialization failure toast instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("教室初始化失败，请重试", ShadowToast.getTextOfLatestToast());
        from.close();
        host.stop();
    }

    @Test
    public void playbackLinkAsksForTheLessonsPlaybackWithItsRoom() throws Exception {
        LaunchInitializer.initialize();
        LoopbackHost host = new LoopbackHost(path -> "{}");
        try {
            // Reports OpenGL ES 3.0 as the device's GL version, 0x30000 holding major version 3 in
            // the high 16 bits, before the playback link is opened.
            ConfigurationInfo gl = new ConfigurationInfo();
            gl.reqGlEsVersion = 0x30000;
            shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
            ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();

            assertTrue(UrlRouter.open(from.get(), "zyb://www.app.example/live/native/mvp/playback?courseId=11&lessonId=22&liveRoomId=76&from=coursehome"));
            // Polls up to about 10 s for the unsupported playback type toast; the request checked
            // below has to have been made by then.
            for (int i = 0; i < 500 && !"当前回放类型不支持".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("当前回放类型不支持", ShadowToast.getTextOfLatestToast());
            String request = host.requests.stream().filter(r -> r.startsWith("/liveui/student/playback/init?")).findFirst().orElse("");
            // All three ids come only from the link here, since no preload runs in this test.
            assertTrue(host.requests.toString(), request.contains("lessonId=22") && request.contains("courseId=11") && request.contains("liveRoomId=76"));
            from.close();
        } finally {
            host.stop();
        }
    }

    /** What the lesson's preloading left in the caches: its room, its courseware and the page it goes to. */
    private static void preload(int destStatus) {
        // All three caches are keyed by course 11 and lesson 22, matching ROOM_LINK.
        TeachingInit init = new TeachingInit();
        // Room 76 is what the sign-in request's liveRoomId is checked against.
        init.roomInfo.liveRoomId = 76;
        InitCache.getInstance().storeValue(11L, 22L, init);
        TeachingPreloading preloading = new TeachingPreloading();
        TeachingPreloading.CourseWareItem courseWare = new TeachingPreloading.CourseWareItem();
        // The only varying field: each test's route is chosen by this value, 0 or 2 in this file.
        courseWare.destStatus = destStatus;
        preloading.courseWare.add(courseWare);
        PreloadingCache.getInstance().storeValue(11L, 22L, preloading);
        TeachingInitroom initRoom = new TeachingInitroom();
        TeachingInitroom.RoomInfoItem room = new TeachingInitroom.RoomInfoItem();
        room.liveRoomId = 76;
        // The text the first test reads back from the room's teacher name view.
        room.teacherName = "Teacher A";
        initRoom.roomInfo.add(room);
        InitRoomCache.getInstance().storeValue(11L, 22L, initRoom);
    }

    /**
     * Builds and sets up whichever activity class the intent names, loaded by reflection; an
     * unknown class name fails the test with an AssertionError instead of a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) {
        try {
            // The unchecked casts hold only when the named class is an Activity.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (ActivityController<Activity>) Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and idling the main looper each round, about 10 s in
     * all; the sleep lets background threads post results and idling runs them. The final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Searches the window's views for the text on each poll and returns the first match.
     */
    private static android.view.View waitForText(Activity activity, String text) throws InterruptedException {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        waitFor(() -> {
            activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Clicks the first Button in a depth-first walk of the window's views, failing the test when
     * the window holds none.
     */
    private static void clickFirstButton(Activity activity) {
        android.view.View button = firstButton(activity.getWindow().getDecorView());
        assertTrue(button != null);
        button.performClick();
    }

    /**
     * Depth-first in child index order: a Button, or any subclass, is returned itself, a
     * ViewGroup's children are searched in turn, and null means nothing under the view is a
     * Button.
     */
    private static android.view.View firstButton(android.view.View view) {
        if (view instanceof android.widget.Button) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = firstButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
