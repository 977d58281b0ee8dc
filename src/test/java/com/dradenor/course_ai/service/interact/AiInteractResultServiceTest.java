/*
 * Opens the AI room through OpenedRoom, takes the result service the room installed from the
 * shared ComponentServiceManager, and feeds it two results aimed at a hybrid page added to the
 * content frame. The first carries notShowAnswerResult and must add no tip view. The second must
 * show its tipsContent at once and hold back the page callback. The callback is loaded only after
 * the main looper's clock moves three seconds, by which point the tip is gone.
 */
package com.dradenor.course_ai.service.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;
import com.example.lib_teach_base_plugin.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The AI room's interaction result service shows a page's answer result over the room and answers
 * the page when the popup closes; a result the page asks to hide shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInteractResultServiceTest {
    private ActivityController<LiveAiProcessActivity> room;

    @After
    public void tearDown() {
        // The registry is a singleton, so releasing it keeps this room's services from being
        // handed to a later test.
        ComponentServiceManager.getInstance().release();
        // room is still null when opening failed, so only a room that did open is closed.
        if (room != null) {
            room.close();
        }
    }

    @Test
    public void resultShowsOverTheRoomAndAnswersThePageWhenClosed() throws Exception {
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        room = OpenedRoom.openAi(7L, 8L, info);
        // The room's fragment installs the result service.
        IInteractResultService service = ComponentServiceManager.getInstance().getService(IInteractResultService.class);
        HybridWebView webView = new HybridWebView(room.get());
        ((ViewGroup) room.get().findViewById(android.R.id.content)).addView(webView);
        // Callbacks are read from the first child of the hybrid view, the WebView whose loaded
        // URLs the Robolectric shadow records.
        WebView page = (WebView) webView.getChildAt(0);

        service.parseInteractResult(room.get(), new JSONObject().put("notShowAnswerResult", 1).put("tipsContent", "hidden"),
                new HybridWebView.AdInfo("cb", webView));
        assertNull(room.get().findViewById(R.id.answer_result_tip));

        service.parseInteractResult(room.get(), new JSONObject().put("type", 2).put("tipsContent", "Try again")
                .put("creditClerk", "+3"), new HybridWebView.AdInfo("cb", webView));
        assertEquals("Try again", ((TextView) room.get().findViewById(R.id.answer_result_tip)).getText().toString());
        // No URL has been loaded yet, because the page is answered when the popup closes, not when
        // it shows.
        assertNull(shadowOf(page).getLastLoadedUrl());

        // Moving the paused main looper three seconds runs the popup's delayed close, so the close
        // must be due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(room.get().findViewById(R.id.answer_result_tip));
        // The close answers the callback named "cb" in AdInfo with an empty string argument.
        assertEquals("javascript:if(window&&window.cb){window.cb(\"\")}void(0);", shadowOf(page).getLastLoadedUrl());
    }
}
