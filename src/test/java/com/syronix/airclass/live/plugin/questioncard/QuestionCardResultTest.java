/*
 * Opens a live room through OpenedRoom and renders question-card result animations into a
 * FrameLayout attached to the room's content view. Every test gets its animation from
 * CardAnimFactory with the same QuestionCardInfo, checks the view or the WebView it adds to the
 * box, and releases it. The loopback host answers "{}" to every path, and the MMKV shadow keeps
 * the key-value storage in memory during the tests.
 */
package com.syronix.airclass.live.plugin.questioncard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.questioncard.anim.BaseResultAnimation;
import com.syronix.airclass.live.plugin.questioncard.anim.CardAnimFactory;
import com.syronix.airclass.live.plugin.questioncard.anim.ResultAnimation;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A question card's result in a live lesson: the right answer's streak animation and the wrong answer's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QuestionCardResultTest {
    private LoopbackHost host;
    private ActivityController<LiveRoomActivity> room;
    private FrameLayout box;
    private QuestionCardInfo card;

    @Before
    public void openRoom() throws Exception {
        // Every path gets an empty JSON object, so requests made by the room or the cards succeed
        // without data.
        host = new LoopbackHost(path -> "{}");
        room = OpenedRoom.open(11L, 41L, new TeachingInitroom());
        // The box is attached to the content view so the animations' views are inside a live
        // window.
        box = new FrameLayout(room.get());
        ((FrameLayout) room.get().findViewById(android.R.id.content)).addView(box);
        // The card uses the same two ids (11L, 41L) as the opened room.
        card = new QuestionCardInfo(room.get(), PluginType.LIVE_LESSON, 11L, 41L);
    }

    @After
    public void closeRoom() {
        // The room is closed before the host stops, so nothing the room does while closing reaches
        // a stopped host.
        OpenedRoom.close(room);
        host.stop();
    }

    @Test
    public void aSecondRightAnswerInARowPlaysTheStreakAnimation() {
        BaseResultAnimation right = CardAnimFactory.createResultAnimation(card, box);
        // As the test name says, these arguments stand for the second right answer in a row, which
        // makes the streak view visible.
        right.showRight(1, 2);
        assertEquals(View.VISIBLE, box.findViewById(R.id.right_anim_liandui).getVisibility());
        right.release();
    }

    @Test
    public void theStopSignalReachesTheWrongAnswersPageAsAnObject() {
        ResultAnimation wrong = CardAnimFactory.createWrongAnimation(card, box);
        wrong.showWrong("https://127.0.0.1/wrong.html", 0);
        // As the test name says, event 47 is the stop signal; idling the main looper delivers what
        // EventBus posts before the check.
        EventBus.post(47);
        shadowOf(Looper.getMainLooper()).idle();
        // The action is passed to window.nativeCallback as an object literal, not a quoted string,
        // guarded by a check that the callback exists, and the script ends in void(0).
        assertEquals("javascript:if(window&&window.nativeCallback){window.nativeCallback({\"action_type\":\"stop_open_pk_progress\",\"data\":{}})}void(0);",
                shadowOf((WebView) ((ViewGroup) box.findViewById(R.id.right_anim_webview)).getChildAt(0)).getLastLoadedUrl());
        wrong.release();
    }

    @Test
    public void aSecondWrongAnswerShowsItsPageInPlaceOfTheFirst() {
        ResultAnimation wrong = CardAnimFactory.createWrongAnimation(card, box);
        wrong.showWrong("https://127.0.0.1/wrong.html", 0);
        wrong.showWrong("https://127.0.0.1/again.html", 0);
        // A single child in the box shows the second page replaced the first view instead of being
        // added next to it.
        assertEquals(1, box.getChildCount());
        assertTrue(shadowOf((WebView) ((ViewGroup) box.findViewById(R.id.right_anim_webview)).getChildAt(0)).getLastLoadedUrl().contains("again.html"));
        wrong.release();
    }
}
