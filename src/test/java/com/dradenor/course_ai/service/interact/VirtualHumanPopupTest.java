/*
 * Starts a JDK HttpServer on a loopback port that answers the voice-chat stream path with three
 * fixed events, points HostConfig at it, and opens the AI room with a hybrid page in the room's
 * interact container. The test calls aiShowDigitalHuman and aiSpeechSubmit through
 * HybridActionManager. It then checks the teacher view, the callbacks loaded into the page's
 * WebView, the form body the server got, and the texts the reply fills in. The stream is handled
 * off the main thread, so await polls with short sleeps and drains the main looper on each pass.
 */
package com.dradenor.course_ai.service.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.lib_teaching_course_ai.R;
import com.sun.net.httpserver.HttpServer;
import com.syronix.action.HybridActionManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI room's virtual teacher: a page opens it over the interact container, and the student's
 * spoken answer goes to the voice chat, whose reply shows beside the teacher and whose result
 * reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualHumanPopupTest {
    /**
     * Written by the server's handler thread and read by the test thread, hence a concurrent list;
     * entries are request bodies in arrival order.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private ActivityController<LiveAiProcessActivity> room;
    private HttpServer server;
    private FrameLayout interact;
    private HybridWebView page;

    @Before
    public void openRoom() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the host
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/classai/api/v1/voicechat/stream", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Three server-sent events share audioId a1: a text event whose text and zhText fill
            // the two reply views, one chunk marked finished, and a response with errNo 0 whose
            // data holds the score the page callback must carry.
            byte[] body = ("event: audio_text\ndata: {\"audioId\":\"a1\",\"text\":\"Well done\",\"zhText\":\"很好\"}\n\n"
                    + "event: audio_chunk\ndata: {\"audioId\":\"a1\",\"chunk\":0,\"data\":\"AA==\",\"finished\":true}\n\n"
                    + "event: response\ndata: {\"errNo\":0,\"data\":{\"score\":3}}\n\n").getBytes(StandardCharsets.UTF_8);
            // The declared length equals the body's byte count, so the client sees the response
            // end after the third event.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Read after start, so getAddress reports the port that was actually bound.
        HostConfig.setHost("http://127.0.0.1:" + server.getAddress().getPort());
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        room = OpenedRoom.openAi(7L, 8L, info);
        // The room's fragment installs the popup over the room's interact container.
        interact = ComponentServiceManager.getInstance().getService(IRoomContainerService.class).getInteractContainer();
        page = new HybridWebView(room.get());
        interact.addView(page);
    }

    @After
    public void tearDown() {
        ComponentServiceManager.getInstance().release();
        room.close();
        server.stop(0);
    }

    @Test
    public void thePageOpensTheTeacherAndItsAnswerIsSpokenBackWithTheResult() throws Exception {
        HybridActionManager.getInstance().getWebAction(page, "aiShowDigitalHuman")
                .onAction(room.get(), new JSONObject().put("interactId", 5), new HybridWebView.AdInfo("shown", page));
        // The show action's work runs on the main looper; idling lets it finish before the teacher
        // view and the "shown" callback are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(interact.findViewById(R.id.iv_teacher));
        assertEquals("javascript:if(window&&window.shown){window.shown(\"\")}void(0);", lastUrl());

        HybridActionManager.getInstance().getWebAction(page, "aiSpeechSubmit")
                .onAction(room.get(), new JSONObject().put("interactId", 5).put("answer", "hello"), new HybridWebView.AdInfo("done", page));
        // The result callback comes only after the stream has been read on another thread, so the
        // test waits for it rather than idling once.
        await(() -> lastUrl().contains("window.done("));
        assertTrue(lastUrl(), lastUrl().contains("score"));
        // The submit sends a form body with interactId first, then answer.
        assertEquals("interactId=5&answer=hello", bodies.get(0));
        // The reply text is awaited on its own, because the done callback arriving does not show
        // that the text views are filled yet.
        await(() -> "Well done".equals(text(R.id.original_text)));
        assertEquals("很好", text(R.id.chinese_text));
    }

    /**
     * Returns null when the view is absent, so an await on it keeps polling instead of throwing.
     */
    private String text(int id) {
        TextView view = interact.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Turns "nothing loaded yet" into an empty string, so contains checks work before the first
     * callback.
     */
    private String lastUrl() {
        String url = shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds in all, idling the main looper
     * each pass so posted UI work runs. The final assert fails the test if the condition never
     * held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
