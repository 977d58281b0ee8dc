/*
 * Opens playback screens under Robolectric by a router link, by the scheme activity, and by
 * LivePlaybackActivity.createIntent in normal or split mode. The tests check layouts, fragments,
 * toasts, popup windows and the requests a LoopbackHost saw. Each controller made through open()
 * is kept and closed in @After, which also signs the user out. @Before runs LaunchInitializer and
 * grants storage permission before anything opens. Where work runs off the main thread, tests
 * poll: idle the looper, check, sleep 20 ms, up to 500 times, about ten seconds.
 */
package com.syronix.airclass.live.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.h5.action.PlayBackRedPacketAction;
import com.syronix.airclass.live.h5.action.SubmitTestSuccessAction;
import com.syronix.airclass.live.playback.question.PlaybackQuestionRecord;
import com.syronix.airclass.live.playback.base.PlaybackData;
import com.syronix.airclass.live.playback.base.PlaybackPageBaseFragment;
import com.syronix.airclass.live.playback.util.PlaybackUtil;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A lesson's playback opens from its link and from its scheme screen, in its normal or split page. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackScreenTest {
    /**
     * Every controller opened here is closed in tearDown, so screens don't outlive their test.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        LaunchInitializer.initialize();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.close();
        }
        SignedInUser.signOut();
    }

    /** The page that the playback screen holds. */
    private static PlaybackPageBaseFragment pageOf(LivePlaybackActivity page) {
        // The cast fails if the container holds another kind of fragment, and the result is null
        // if it holds none.
        return (PlaybackPageBaseFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_playback_page_container);
    }

    /**
     * setup takes the activity through create, start and resume before the test uses it.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Matches a TextView among the title bar's right-hand children whose text equals the string
     * resource; if none matches, the test fails with that string.
     */
    private static View titleButton(Activity page, int text) {
        ViewGroup buttons = ((LivePlaybackActivity) page).getTitleBarRightLayout();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (button instanceof android.widget.TextView && page.getString(text).contentEquals(((android.widget.TextView) button).getText())) {
                return button;
            }
        }
        throw new AssertionError("no title button " + page.getString(text));
    }

    @Test
    public void playbackLinkOpensThePlaybackScreenWithItsNormalPage() {
        // A plain Activity gives the router a context to start from, and its shadow records what
        // it starts.
        ActivityController<Activity> from = open(Activity.class, null);
        // The link's lessonId 22 becomes the lessonId extra, and its seekToCurrentTime 30 becomes
        // startTime 30.
        assertTrue(UrlRouter.open(from.get(), "zyb://live/native/playback?courseId=11&lessonId=22&seekToCurrentTime=30"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(LivePlaybackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(22L, started.getLongExtra("lessonId", 0));
        assertEquals(30L, started.getLongExtra("startTime", 0));

        LivePlaybackActivity page = open(LivePlaybackActivity.class, started).get();
        assertNotNull(page.findViewById(R.id.fl_playback_normal_video_root));
        assertNotNull(pageOf(page).getNormalScreenUi());
        // Closing the playback is expected to finish this screen.
        PlaybackUtil.closePlayback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void schemeScreenOpensTheLessonsPlaybackAtItsPosition() throws Exception {
        // Only the lesson detail path returns a playback link; every other path gets "{}".
        LoopbackHost host = new LoopbackHost(path -> path.endsWith("/course/lesson/lessondetail")
                ? "{\"courseId\":11,\"lessonId\":22,\"jmpUrlForPlayback\":\"zyb://live/native/playback?courseId=11&lessonId=22\"}" : "{}");
        // Signed in beforehand, so the scheme screen goes straight to the lesson request.
        SignedInUser.signIn();
        // schedule 45 is expected to come out as startTime 45, since the returned link carries no
        // position of its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackSchemeActivity.class)
                .putExtra("courseId", 11).putExtra("lessonId", 22).putExtra("schedule", 45);
        PlaybackSchemeActivity scheme = open(PlaybackSchemeActivity.class, intent).get();
        Intent started = null;
        // The lesson request runs off the main thread, so the loop keeps idling and checking until
        // the playback intent shows up.
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(scheme).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The host is stopped before the assertions so a failure doesn't leave it running.
        host.stop();
        assertNotNull(started);
        assertEquals(LivePlaybackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(45L, started.getLongExtra("startTime", 0));
        assertTrue(host.paths.contains("/course/lesson/lessondetail"));
    }

    @Test
    public void schemeScreenAsksForTheLessonOnceAfterTheLogin() throws Exception {
        LoopbackHost host = new LoopbackHost(path -> path.endsWith("/course/lesson/lessondetail")
                ? "{\"courseId\":11,\"lessonId\":22,\"jmpUrlForPlayback\":\"zyb://live/native/playback?courseId=11&lessonId=22\"}" : "{}");
        // No sign-in here, so the scheme screen is expected to start login for a result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackSchemeActivity.class)
                .putExtra("courseId", 11).putExtra("lessonId", 22);
        ActivityController<PlaybackSchemeActivity> scheme = open(PlaybackSchemeActivity.class, intent);
        ShadowActivity.IntentForResult login = shadowOf(scheme.get()).getNextStartedActivityForResult();
        // Pause and stop stand for leaving the screen for login; the result then arrives signed
        // in, followed by restart and resume.
        scheme.pause().stop();
        SignedInUser.signIn();
        shadowOf(scheme.get()).receiveResult(login.intent, Activity.RESULT_OK, null);
        scheme.restart().resume();
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(scheme.get()).getNextStartedActivity();
            Thread.sleep(20);
        }
        host.stop();
        assertNotNull(started);
        // Getting the login result and resuming both happen, yet the lesson must be asked for
        // exactly once.
        assertEquals(1, host.paths.stream().filter(p -> p.endsWith("/course/lesson/lessondetail")).count());
    }

    @Test
    public void splitPageShowsItsChatRoomAndAHandedInTestEndsTheSplit() throws Exception {
        // MODE_SPLIT selects the split page; the other arguments are passed as they stand.
        Intent intent = LivePlaybackActivity.createIntent(RuntimeEnvironment.getApplication(), 0, PlaybackData.MODE_SPLIT, 11L, 22L, false, false, "test", 0, 0, 0);
        LivePlaybackActivity page = open(LivePlaybackActivity.class, intent).get();
        assertNotNull(page.findViewById(R.id.scll_playback_split_root));
        // Idling lets the chat fragment's transaction commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fl_chat_ui_layout) instanceof ChatRoomFragment);

        // Runs with empty params and no callback; a handed-in test is expected to swap the split
        // layout for the normal one.
        new SubmitTestSuccessAction().onAction(page, new JSONObject(), null);
        assertNull(page.findViewById(R.id.scll_playback_split_root));
        assertNotNull(page.findViewById(R.id.fl_playback_normal_video_root));
    }

    @Test
    public void redPacketScoreIsShownAndItsExerciseRecorded() throws Exception {
        Intent intent = LivePlaybackActivity.createIntent(RuntimeEnvironment.getApplication(), 0, PlaybackData.MODE_NORMAL, 11L, 22L, false, false, "test", 0, 0, 0);
        LivePlaybackActivity page = open(LivePlaybackActivity.class, intent).get();
        // A score of 0 shows no toast, while 5 shows "Red packet: +5"; both exercise ids are
        // recorded either way.
        new PlayBackRedPacketAction().onAction(page, new JSONObject("{\"exerciseId\":7,\"score\":0}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        new PlayBackRedPacketAction().onAction(page, new JSONObject("{\"exerciseId\":8,\"score\":5}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Red packet: +5", ShadowToast.getTextOfLatestToast());
        // finishedExerciseIds is static, so containsAll is used and ids from other tests in the
        // same run don't matter.
        assertTrue(PlaybackQuestionRecord.finishedExerciseIds.containsAll(java.util.Arrays.asList(7L, 8L)));
    }

    @Test
    public void moreMenuTurnsEyeProtectionOnAndIgnoresATapWhileItFades() {
        Intent intent = LivePlaybackActivity.createIntent(RuntimeEnvironment.getApplication(), 0, PlaybackData.MODE_NORMAL, 11L, 22L, false, false, "test", 0, 0, 0);
        LivePlaybackActivity page = open(LivePlaybackActivity.class, intent).get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // Eye protection is a layer added to content, so the child count before the tap is the
        // baseline.
        int children = content.getChildCount();
        titleButton(page, R.string.live_ui_playback_more).performClick();
        // The latest popup window is the more menu just opened.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_eyeprotect).performClick();
        assertEquals(children + 1, content.getChildCount());
        assertTrue(menu.findViewById(R.id.tv_eyeprotect).isSelected());
        // the layer is still fading in: a second tap is dropped
        menu.findViewById(R.id.tv_eyeprotect).performClick();
        assertEquals(children + 1, content.getChildCount());
        // Idling lets the fade finish, after which a tap is taken again and turns the layer off.
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.tv_eyeprotect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children, content.getChildCount());
        assertFalse(menu.findViewById(R.id.tv_eyeprotect).isSelected());
    }

    @Test
    public void markButtonUploadsAPictureOfThePageAsAMarkAndRefusesAnotherWithinEightSeconds() throws Exception {
        // The upload answers with pid p1, which the mark request must carry.
        LoopbackHost host = new LoopbackHost(path -> path.endsWith("/picture/upload") ? "{\"pid\":\"p1\",\"width\":4,\"height\":3}" : "{}");
        Intent intent = LivePlaybackActivity.createIntent(RuntimeEnvironment.getApplication(), 0, PlaybackData.MODE_NORMAL, 11L, 22L, false, false, "test", 0, 0, 0);
        LivePlaybackActivity page = open(LivePlaybackActivity.class, intent).get();
        View mark = titleButton(page, com.baidu.homework_livecommon.R.string.live_lesson_label_mark);
        mark.performClick();
        // The label popup is read only after the clock has moved 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View label = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        label.findViewById(com.baidu.homework_livecommon.R.id.ll_live_live_lesson_label_important).performClick();
        String sign = null;
        for (int i = 0; i < 500 && sign == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Requests are stored URL-encoded, hence the decode below.
            sign = host.requests.stream().filter(r -> r.contains("lessonaddvideosign")).findFirst().orElse(null);
            Thread.sleep(20);
        }
        host.stop();
        assertNotNull(sign);
        String body = java.net.URLDecoder.decode(sign, "UTF-8");
        assertTrue(body, body.contains("\"title\":\"Important\"") && body.contains("\"pid\":\"p1\"") && body.contains("lessonId=22"));

        // A second mark straight after the first hits the frequency limit and gets only a toast.
        mark.performClick();
        assertEquals(page.getString(R.string.live_ui_label_frequency_limit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splitChatListShowsTheMessagesUpToThePositionAndTheOnlyTeachersSwitchFiltersThem() throws Exception {
        // Messages at times 1000, 2000 and 90000, with utype 2 for the teacher.
        LoopbackHost host = new LoopbackHost(path -> path.endsWith("/videomessage") ? "{\"dataList\":[{\"msgList\":["
                + "{\"uname\":\"Ann\",\"utype\":1,\"content\":\"hi\",\"time\":1000},"
                + "{\"uname\":\"Teacher\",\"utype\":2,\"content\":\"look\",\"time\":2000},"
                + "{\"uname\":\"Bob\",\"utype\":1,\"content\":\"later\",\"time\":90000}]}]}" : "{}");
        Intent intent = LivePlaybackActivity.createIntent(RuntimeEnvironment.getApplication(), 0, PlaybackData.MODE_SPLIT, 11L, 22L, false, false, "test", 0, 0, 0);
        LivePlaybackActivity page = open(LivePlaybackActivity.class, intent).get();
        pageOf(page).setChatEnabled(false);
        // Waits only for the request itself; the list is filled on the main thread in the next
        // loop.
        for (int i = 0; i < 500 && !host.paths.contains("/course/playback/videomessage"); i++) {
            Thread.sleep(20);
        }
        android.widget.ListView list = page.findViewById(R.id.list_playback_split_chat_message_list_view);
        // With messages at 1000, 2000 and 90000, the test expects two to show; the one at 90000
        // stays hidden.
        for (int i = 0; i < 500 && list.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pageOf(page).getScreenUi().setLayoutMode(60);
            Thread.sleep(20);
        }
        host.stop();
        assertEquals(2, list.getAdapter().getCount());
        ((android.widget.CheckBox) page.findViewById(R.id.live_playback_only_show_teacher)).setChecked(true);
        // Only the teacher's message has utype 2, so one row remains.
        assertEquals(1, list.getAdapter().getCount());
        // One message is still listed, so the empty-chat view stays gone.
        assertEquals(View.GONE, page.findViewById(R.id.tv_playback_split_chat_empty).getVisibility());
    }
}
