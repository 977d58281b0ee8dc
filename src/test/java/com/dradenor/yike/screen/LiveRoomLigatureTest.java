/*
 * Opens a room through OpenedRoom against a LoopbackHost that answers the submit path with a score
 * of 5 and every other path with empty JSON. The test dispatches the exercise signal and then
 * drives the LigatureDragView fragment by clicking question and option rows. The dispatcher's
 * delay queue runs on its own timer thread, so each step polls, sleeping for real time and idling
 * the main looper, until the fragment appears, the submit request arrives, the score shows and the
 * fragment goes. closeRoom closes the room and the host and sets the dispatcher's delay back to 5
 * seconds.
 */
package com.dradenor.yike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.live.plugin.ligutre.view.LigatureDragView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The teacher's matching exercise opens in the live room; the student links, submits and sees the score. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomLigatureTest {
    /**
     * There are two questions and two options, listed in crossed order: cat pairs with option 1
     * (meow) and dog with option 0 (woof), which gives the expected result "1,0".
     */
    private static final String EXERCISE = "{\"exerciseId\":9,\"tId\":\"t9\",\"questionTitle\":\"Match\","
            + "\"questionList\":[{\"desc\":\"cat\"},{\"desc\":\"dog\"}],\"optionList\":[{\"word\":\"woof\"},{\"word\":\"meow\"}]}";
    private LoopbackHost host;
    private ActivityController<LiveRoomActivity> controller;

    @After
    public void closeRoom() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        OpenedRoom.close(controller);
        host.stop();
        SignalMessageDispatcher.getInstance().setDelaySeconds(5, false, "test");
    }

    @Test
    public void theTeachersExerciseIsLinkedSubmittedAndClosed() throws Exception {
        // Answers by request path; only a path ending in /submitenglishexercise gets a score.
        host = new LoopbackHost(path -> path.endsWith("/submitenglishexercise") ? "{\"scoreInfo\":{\"score\":5}}" : "{}");
        controller = OpenedRoom.open(11L, 51L, new TeachingInitroom());
        LiveRoomActivity room = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // the room holds the exercise's signals for the shortest delay the stream allows
        SignalMessageDispatcher.getInstance().setDelaySeconds(3, false, "test");
        // The exercise goes out with msg id 1, and the closing signal later uses 2.
        signal(31035, EXERCISE, 1);
        // the exercise's signals wait in the room's delay queue (its timer runs on its own thread)
        for (int i = 0; i < 100 && room.getSupportFragmentManager().findFragmentByTag("LigatureDragView") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LigatureDragView exercise = (LigatureDragView) room.getSupportFragmentManager().findFragmentByTag("LigatureDragView");
        View view = exercise.getView();
        ViewGroup questions = view.findViewById(R.id.ligature_questions);
        ViewGroup options = view.findViewById(R.id.ligature_options);
        View submit = view.findViewById(R.id.ligature_submit);
        questions.getChildAt(0).performClick();
        options.getChildAt(1).performClick();
        // With only question 0 linked the submit button stays disabled, and it enables once every
        // question has a link.
        assertFalse(submit.isEnabled());
        questions.getChildAt(1).performClick();
        options.getChildAt(0).performClick();
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Polls for up to 200 rounds of 50 ms until the host has logged a submit request.
        for (int i = 0; i < 200 && !host.requests.stream().anyMatch(r -> r.contains("submitenglishexercise")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sent = host.requests.stream().filter(r -> r.contains("submitenglishexercise")).findFirst().get();
        // The form-encoded request is decoded first, then must contain exercise 9 with result
        // "1,0", which is the option index chosen for each question in order.
        assertTrue(sent, java.net.URLDecoder.decode(sent, "UTF-8").contains("[{\"exerciseId\":9,\"result\":\"1,0\"}]"));
        for (int i = 0; i < 200 && view.findViewById(R.id.ligature_score).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Shows the 5 that the host answered for the submit.
        assertEquals("+5 分", ((TextView) view.findViewById(R.id.ligature_score)).getText().toString());
        // a link made after the submit does not open the answer again
        questions.getChildAt(0).performClick();
        options.getChildAt(0).performClick();
        assertFalse(submit.isEnabled());

        // The closing signal carries empty data, and the loop below waits for the fragment to be
        // removed.
        signal(31037, "{}", 2);
        for (int i = 0; i < 100 && room.getSupportFragmentManager().findFragmentByTag("LigatureDragView") != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(room.getSupportFragmentManager().findFragmentByTag("LigatureDragView"));
    }

    /**
     * Unlike the loops above, this idles the looper only for work that is already due and does not
     * advance its clock.
     */
    private static void signal(int signNo, String data, long msgId) {
        LcsModel signal = new LcsModel();
        signal.sign_no = signNo;
        signal.data = data;
        signal.msg_id = msgId;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
