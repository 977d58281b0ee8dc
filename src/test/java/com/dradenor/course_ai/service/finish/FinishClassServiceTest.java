/*
 * Opens an AI room with course, lesson and live room ids. Its LoopbackHost answers the signallist
 * path with one signal carrying an interact id at 10 000 ms, and every other path with '{}'. Each
 * test calls the finish service's finishClass and idles the main looper. It then checks what the
 * end of class did: the lastframe request and the dialog, the dialog's content animation, the
 * countdown to a speech report, or nothing at all while a question is open. The await helper polls
 * its condition up to 500 times at 20 ms apart, idling the looper each round, and fails if the
 * condition never holds.
 */
package com.dradenor.course_ai.service.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.airbnb.lottie.LottieTask;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.lib_teaching_course_ai.R;

import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI room's end of class: the lesson's last frame is reported and the finish dialog offers
 * review and exit; a speech lesson counts down to its report instead; nothing shows mid-question.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishClassServiceTest {
    private ActivityController<LiveAiProcessActivity> room;
    private LoopbackHost host;
    private LiveAiRoomInfo info;

    @Before
    public void openRoom() throws Exception {
        // The signal's data field is itself a JSON string holding the interact id, so its quotes
        // are escaped once for JSON and again for Java.
        host = new LoopbackHost(path -> path.endsWith("/signallist")
                ? "{\"signalList\":[{\"sig_no\":39901,\"sig_id\":1,\"t\":10000,\"data\":\"{\\\"interactid\\\":501}\"}]}" : "{}");
        info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        info.roomInfo.liveRoomId = 9L;
        room = OpenedRoom.openAi(7L, 8L, info);
        // The room's fragment installs the finish service: review plays the lesson again, exit leaves the room.
    }

    @After
    public void tearDown() {
        ComponentServiceManager.getInstance().release();
        room.close();
        host.stop();
    }

    @Test
    public void theEndReportsTheLastFrameAndTheDialogsReviewClosesIt() throws Exception {
        finish();
        await(() -> host.paths.contains("/classme/student/aiclassroom/lastframe"));
        // The lastframe request is found at the same index in host.requests as its path in
        // host.paths, and must carry liveRoomId 9 from the room info; the whole request list is
        // the failure message.
        assertTrue(host.requests.toString(), host.requests.get(host.paths.indexOf("/classme/student/aiclassroom/lastframe")).contains("liveRoomId=9"));
        assertTrue(service().isShowing());

        room.get().findViewById(R.id.review_class_btn).performClick();
        // Pressing review_class_btn both removes the dialog's views from the activity and turns
        // isShowing false.
        assertNull(room.get().findViewById(R.id.review_class_btn));
        assertFalse(service().isShowing());
    }

    @Test
    public void theDialogsMiddleContentGrowsWhenTheIntroStartsAtOnce() {
        // The intro animation is loaded before it is played, as when the loader finishes first.
        Executor loader = LottieTask.EXECUTOR;
        // Running Lottie's tasks on the calling thread makes the intro load finish inside
        // finishClass, before the animation is asked to play.
        LottieTask.EXECUTOR = Runnable::run;
        try {
            finish();
        } finally {
            // LottieTask.EXECUTOR is static, so it is restored even when finish throws, keeping
            // other tests on the real loader.
            LottieTask.EXECUTOR = loader;
        }
        // A duration of 200 on other_view's animator shows its grow animation was set up.
        assertEquals(200, room.get().findViewById(R.id.other_view).animate().getDuration());
    }

    @Test
    public void aSpeechLessonCountsDownToItsReport() {
        LiveAiRoomInfo.RoomSwitchConfig report = new LiveAiRoomInfo.RoomSwitchConfig();
        report.name = "speechReport";
        report.status = 1;
        report.configVal = "speechreport://lesson?id=8";
        // A speechReport switch with status 1 makes the end of class count down to the page named
        // in configVal instead of showing the dialog.
        info.switchConfig.add(report);
        finish();
        assertNotNull(room.get().findViewById(R.id.report_text_view));
        // Six seconds of main-looper time let the countdown run out; the activity then finishes
        // with result code 8713 and starts an intent whose data is the configVal url.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(8713, shadowOf(room.get()).getResultCode());
        assertTrue(room.get().isFinishing());
        Intent opened = shadowOf(room.get()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("speechreport://lesson?id=8", opened.getDataString());
    }

    @Test
    public void nothingShowsWhileAQuestionIsAnswered() throws Exception {
        // Waits until the served signal list has been read into exactly one interact time, the
        // signal at 10 000 ms.
        await(() -> AISignalDirectoryManager.interactTimes().length == 1);
        // Dispatching the player's position as 10 000 ms puts the room inside that question, so
        // finishClass must show no dialog.
        AiInteractManager.dispatchFromPlayer(10000);
        finish();
        assertFalse(service().isShowing());
        assertNull(room.get().findViewById(R.id.review_class_btn));
    }

    private IFinishClassService service() {
        return ComponentServiceManager.getInstance().getService(IFinishClassService.class);
    }

    /** The video played to its end. */
    private void finish() {
        service().finishClass();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test once about ten seconds of polling, 500 rounds of 20 ms, have passed
        // without the condition holding.
        assertTrue(done.getAsBoolean());
    }
}
