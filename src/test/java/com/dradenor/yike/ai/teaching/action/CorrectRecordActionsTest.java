/*
 * Each test opens the AI room with room info that carries only ids and adds a hybrid page to the
 * room's root frame. It runs the recording actions through HybridActionManager with a named
 * callback and idles the main looper after each one. A stop or end answers, with the STOPPED
 * payload, the callback given when the recording started rather than its own. The TK actions also
 * show that a recording restarted with TKEvaluatingAgain answers its own new callback.
 */
package com.dradenor.yike.ai.teaching.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.lib_teaching_course_ai.R;
import com.google.gson.Gson;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI room's page starts, stops and cancels the room's speech evaluation, through the correct*
 * actions and through the TKEvaluating* ones.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectRecordActionsTest {
    /**
     * Payload the page receives when a recording stops, built into the expected URL by answer().
     */
    private static final String STOPPED = "{\"errNo\":0,\"stop\":1}";
    /**
     * Word-unit evaluation of one reference text, used to start both kinds of recording.
     */
    private static final String SPEECH = "{\"callbackType\":1,\"unit\":\"word\",\"refText\":\"apple\"}";
    private LoopbackHost host;
    private ActivityController<LiveAiProcessActivity> room;

    @After
    public void tearDown() {
        room.close();
        ComponentServiceManager.getInstance().release();
        host.stop();
    }

    @Test
    public void pageStartsAndStopsTheEvaluationAndIsToldTheRecordingEnded() throws Exception {
        HybridWebView webView = openRoomPage();

        run(webView, "correctStartRecord", SPEECH, "start");
        run(webView, "correctStopRecord", "{}", "stop");
        // The URL names "start", so the stop's result went to the callback that started the
        // recording.
        assertEquals(answer("start"), shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());

        // Cancelling after the stop has no assertion; the test only requires that it runs without
        // throwing.
        run(webView, "correctCancelRecord", "{}", "cancel");
    }

    @Test
    public void recordingEndsAndARecordingAgainAnswersItsOwnCallback() throws Exception {
        HybridWebView webView = openRoomPage();

        run(webView, "TKEvaluatingRecordStart", SPEECH, "first");
        run(webView, "TKEvaluatingRecordEnd", "{}", "end");
        assertEquals(answer("first"), shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());

        run(webView, "TKEvaluatingAgain", SPEECH, "again");
        run(webView, "TKEvaluatingRecordEnd", "{}", "end");
        // The second end answers "again", not "first", so each recording keeps the callback it was
        // started with.
        assertEquals(answer("again"), shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());

        run(webView, "TKEvaluatingCancel", "{}", "cancel");
    }

    /** Opens the AI room for a lesson whose room info the entry cached, with a page in it. */
    private HybridWebView openRoomPage() throws Exception {
        host = new LoopbackHost(path -> "{}");
        room = OpenedRoom.openAi(7L, 8L, new Gson().fromJson(
                "{\"roomInfo\":{\"courseId\":7,\"lessonId\":8,\"liveRoomId\":9}}", LiveAiRoomInfo.class));
        // Idling lets the room finish work it posted while opening before the page is added.
        shadowOf(Looper.getMainLooper()).idle();
        HybridWebView webView = new HybridWebView(room.get());
        ((ViewGroup) room.get().findViewById(R.id.fl_root)).addView(webView);
        return webView;
    }

    /**
     * For example, answer("start") gives the javascript: URL that calls window.start with the
     * STOPPED JSON as its argument, guarded by the window check.
     */
    private static String answer(String callback) {
        return "javascript:if(window&&window." + callback + "){window." + callback + "(" + STOPPED + ")}void(0);";
    }

    /**
     * Idles the main looper after each action, so the next step sees any callback the action
     * posted.
     */
    private void run(HybridWebView webView, String action, String params, String callback) throws Exception {
        HybridActionManager.getInstance().getWebAction(webView, action)
                .onAction(room.get(), new JSONObject(params), new HybridWebView.AdInfo(callback, webView));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
