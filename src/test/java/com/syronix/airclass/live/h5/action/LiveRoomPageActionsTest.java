/*
 * Opens a live room behind a loopback host that answers every path with "{}" and adds a hybrid web
 * page to the room's content. Actions are then fired by name through HybridActionManager, as the
 * page would fire them. The main looper is idled after each action so posted work lands. Tests
 * check the room's views, the concern tip layer, the JavaScript the page was sent back and the
 * dialog shown. One test feeds IntelligentConcernManager directly. @After idles first, then closes
 * the room and stops the host.
 */
package com.syronix.airclass.live.h5.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.intelligentconcern.manager.IntelligentConcernManager;
import com.syronix.airclass.live.plugin.intelligentconcern.model.ExerciseAnswer;
import com.syronix.airclass.live.plugin.intelligentconcern.model.PopupMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The page actions of a live room's web pages reach the room and its plug-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomPageActionsTest {
    /**
     * The tests rely on continuityError firing after errorCnt 3 wrong answers with the text "Take
     * a breath", and on popupTime 5 coming back on the tip.
     */
    private static final String CONFIG = "{\"timeSection\":60,\"delayTime\":2,\"popupTime\":5,\"rules\":{"
            + "\"continuityError\":{\"priority\":1,\"errorCnt\":3,\"pr\":1,\"copywriting\":[\"Take a breath\"]},"
            + "\"noAnswer\":{\"priority\":2,\"pr\":1,\"copywriting\":[\"Try it\"]}}}";
    private LoopbackHost host;
    private ActivityController<LiveRoomActivity> controller;
    private LiveRoomActivity room;
    private HybridWebView page;

    @Before
    public void openRoomWithAPage() throws Exception {
        // The lambda maps each request path to a response body.
        host = new LoopbackHost(path -> "{}");
        controller = OpenedRoom.open(11L, 31L, new TeachingInitroom());
        room = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // HybridWebView holds the WebView as its first child, which later tests read through
        // getChildAt(0).
        page = new HybridWebView(room);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(page);
    }

    @After
    public void closeRoom() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        OpenedRoom.close(controller);
        host.stop();
    }

    /**
     * Looks up the action registered for this page under the name and runs it with the room as its
     * activity. "onResult" is the JavaScript function named for results, as the speech test's
     * expected URL shows.
     */
    private void action(String name, String params) throws Exception {
        HybridActionManager.getInstance().getWebAction(page, name).onAction(room, new JSONObject(params),
                new HybridWebView.AdInfo("onResult", page));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closingThePagesSignViewAndUpdatingTheScoreShowTheControlBar() throws Exception {
        // The bar is taken as the parent of the chat control rather than by its own id.
        View bar = (View) room.findViewById(R.id.live_controller_chat).getParent();
        // The toggle hides the bar first, so the action afterwards must be what shows it again.
        room.showAndHideController();
        assertEquals(View.GONE, bar.getVisibility());
        action("closeSignView", "{}");
        assertEquals(View.VISIBLE, bar.getVisibility());
        room.showAndHideController();
        action("scoreUpdate", "{}");
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void theThirdExerciseInARowThatAPageReportsWrongBringsTheConcernsTipOverTheRoom() throws Exception {
        LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG, CONFIG);
        // the room loads the lesson's concern when it opens
        controller.close();
        openRoomWithAPage();
        ViewGroup content = room.findViewById(android.R.id.content);
        // The tip is added on top of content, so the child count taken now tells a new layer
        // apart.
        int layers = content.getChildCount();
        action("webExerciseFinish", "{\"exerciseId\":7,\"status\":2,\"time\":40}");
        action("webExerciseFinish", "{\"exerciseId\":8,\"status\":2,\"time\":40}");
        // Two wrong answers (status 2) are below errorCnt 3, so even after three seconds no layer
        // is added.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(layers, content.getChildCount());

        action("webExerciseFinish", "{\"exerciseId\":9,\"status\":2,\"time\":40}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The tip is the last child added to content.
        android.widget.TextView tip = (android.widget.TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Take a breath", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void theThirdWrongAnswerInARowBringsATipOnceAWhile() {
        // Fed directly, with no room or page in between.
        IntelligentConcernManager manager = IntelligentConcernManager.getInstance(32L);
        manager.setConfigData(CONFIG, "https://127.0.0.1/concern.json");
        assertNull(manager.onExerciseEnd(answer(1, 2)));
        assertNull(manager.onExerciseEnd(answer(2, 2)));
        PopupMessage tip = manager.onExerciseEnd(answer(3, 2));
        assertEquals("Take a breath", tip.content);
        // The tip's type is the rule's ordinal plus one.
        assertEquals(IntelligentConcernManager.RuleType.continuityError.ordinal() + 1, tip.type);
        assertEquals(5, tip.popupTime);
        // within the time section no other tip shows, though the student gave no answer
        assertNull(manager.onExerciseEnd(answer(4, 1)));
        // Asking about the same URL that was set with the config reports no change.
        assertTrue(!manager.isConfigUrlChanged("https://127.0.0.1/concern.json"));
    }

    /**
     * Status 2 counts as a wrong answer and status 1 as no answer, as the tests use them; time is
     * fixed at 30.
     */
    private static ExerciseAnswer answer(int exerciseId, int status) {
        ExerciseAnswer answer = new ExerciseAnswer();
        answer.exerciseId = exerciseId;
        answer.status = status;
        answer.time = 30;
        return answer;
    }

    @Test
    public void aPageAsksForTheLocalPathOfItsProgram() throws Exception {
        action("loadSb3", "{\"\":\"abc\"}");
        // The shadow WebView records the last URL loaded, which is where the action's JavaScript
        // reply lands.
        String js = shadowOf((android.webkit.WebView) page.getChildAt(0)).getLastLoadedUrl();
        // The path is written with JSON-escaped slashes, so the match includes the backslashes.
        assertTrue(js, js.contains("down\\/common\\/abc\"}"));
    }

    @Test
    public void aPageStartsAndEndsTheRoomsSpeechEvaluationAndIsToldTheRecordingEnded() throws Exception {
        action("TKEvaluatingRecordStart", "{\"callbackType\":1,\"unit\":\"word\",\"refText\":\"apple\"}");
        action("TKEvaluatingRecordEnd", "{}");
        // The reply is wrapped in a check for window.onResult, so a page without that function
        // gets no error.
        assertEquals("javascript:if(window&&window.onResult){window.onResult({\"errNo\":0,\"stop\":1})}void(0);",
                shadowOf((android.webkit.WebView) page.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void aSignalFromThePageReachesTheRoomsConsumers() throws Exception {
        // The signal's data is itself JSON carried as a string, hence the double escaping.
        action("dispatchSignalAction", "{\"sig_no\":38001,\"msg_id\":9001,"
                + "\"data\":\"{\\\"content\\\":\\\"Class is over\\\",\\\"noticeType\\\":1}\"}");
        // getLatestDialog is null when no dialog was shown; the assertion covers both that case
        // and a hidden dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
