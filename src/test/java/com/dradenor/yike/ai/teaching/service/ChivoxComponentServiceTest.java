/*
 * Opens the AI room against a loopback host and takes the speech evaluation service the room
 * installed. It hands the service a start config with a page callback, then feeds it a result
 * whose result object is empty. The main looper is idled so any posted answer has run. The WebView
 * shadow's last URL is then compared with the full javascript call that carries errNo -1.
 */
package com.dradenor.yike.ai.teaching.service;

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
import com.example.chivox.util.ChivoxStartConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The AI room's speech evaluation answers the page with an error when a result names no audio to keep. */
@RunWith(RobolectricTestRunner.class)
public class ChivoxComponentServiceTest {
    private LoopbackHost host;
    private ActivityController<LiveAiProcessActivity> room;

    @After
    public void tearDown() {
        room.close();
        ComponentServiceManager.getInstance().release();
        host.stop();
    }

    @Test
    public void resultWithoutItsAudioAnswersThePageWithAnError() throws Exception {
        // the room's own requests go to this machine
        host = new LoopbackHost(path -> "{}");
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        room = OpenedRoom.openAi(7L, 8L, info);
        // The room's fragment installs the speech evaluation.
        ChivoxComponentService chivox = ComponentServiceManager.getInstance().getService(ChivoxComponentService.class);
        HybridWebView webView = new HybridWebView(room.get());
        ((ViewGroup) room.get().findViewById(android.R.id.content)).addView(webView);

        // The callback stored here is the one the error below is delivered to.
        chivox.prepareParam(new ChivoxStartConfig(50, 0, 0, "word"), new HybridWebView.AdInfo("cb", webView));
        // The result has no audio URL in it, which the service answers with errNo -1 and an
        // operateResult message.
        chivox.operateResult("{\"result\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:if(window&&window.cb){window.cb({\"errNo\":-1,\"errMsg\":\"operateResult url is null\"})}void(0);",
                shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());
    }
}
