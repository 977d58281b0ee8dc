/*
 * A MockWebServer on loopback upgrades its single response to a WebSocket and stands in for the
 * long-connection server. It records each pull the client sends, answers it with the kept signals
 * whose pack id is above the pull's startPackId, and lets the test push signals down the open
 * socket. The before step points HostConfig's current socket address at this server. The after
 * step puts the old address back, closes the activities, releases ComponentServiceManager and
 * shuts the server down. The test opens the room by link, then checks the first pull, a push that
 * starts the stream, and a gap in pack ids that makes the client pull again.
 */
package com.dradenor.yike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;
import com.dradenor.yike.screen.plugin.videoui.ScreenLiveUiPlugin;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A room opened from its link hears its stream's signals on the long connection (a loopback server). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomLongConnectionTest {
    private static final String STREAM = "stream-76";
    private final MockWebServer server = new MockWebServer();
    /** The stream's signals by pack id, as the server keeps them; a pull answers those after its start. */
    private final Map<Long, JSONObject> signals = new ConcurrentSkipListMap<>();
    /**
     * Every pull the client has sent, in arrival order; the test reads their streamId and
     * startPackId.
     */
    private final List<JSONObject> pulls = new CopyOnWriteArrayList<>();
    /**
     * Set on the server's thread and read on the test thread, hence volatile; push() requires it
     * to be non-null.
     */
    private volatile WebSocket channel;
    /**
     * Becomes true once the client starts closing the socket, which the test waits for after
     * destroying the room.
     */
    private volatile boolean closed;
    /**
     * The socket address in force before this test, restored in closeRoom.
     */
    private String socketSetting;
    private ActivityController<Activity> from;
    private ActivityController<DownLoadActivity> downloadPage;
    private ActivityController<LiveRoomActivity> room;

    @Before
    public void serveTheLongConnection() throws Exception {
        // Only one response is queued, so the server serves exactly one connection.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                channel = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject pull = new JSONObject(text);
                    pulls.add(pull);
                    JSONArray data = new JSONArray();
                    for (Map.Entry<Long, JSONObject> signal : signals.entrySet()) {
                        // The comparison is strict: a pull with startPackId 1 gets packs 2 and 3
                        // but not 1.
                        if (signal.getKey() > pull.getLong("startPackId")) {
                            data.put(signal.getValue());
                        }
                    }
                    // The answer to a pull is sent under sign number 60004, with the selected
                    // signals as the data array.
                    webSocket.send(new JSONObject().put("sign_no", 60004).put("streamId", STREAM).put("data", data).toString());
                } catch (Exception e) {
                    // A pull that cannot be parsed is raised as an AssertionError.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                closed = true;
                // Answers the client's close with code 1000 so the close handshake completes.
                webSocket.close(1000, null);
            }
        }));
        // Port 0 lets the system choose a free loopback port, which is read back below.
        server.start(InetAddress.getLoopbackAddress(), 0);
        socketSetting = HostConfig.HostEnv.CURRENT.socket;
        HostConfig.HostEnv.CURRENT.socket = "ws://127.0.0.1:" + server.getPort() + "/lcs";
    }

    @After
    public void closeRoom() throws Exception {
        // The test itself may already have destroyed the room, so it is only closed if still
        // alive.
        if (room != null && !room.get().isDestroyed()) {
            room.close();
        }
        if (downloadPage != null) {
            downloadPage.close();
        }
        if (from != null) {
            from.close();
        }
        // Releases ComponentServiceManager's shared state so the next test does not start with it.
        ComponentServiceManager.getInstance().release();
        HostConfig.HostEnv.CURRENT.socket = socketSetting;
        server.shutdown();
        // Clears the top activity so the closed room is not seen as the top screen by a later
        // test.
        BaseApplication._setTopActivity(null);
    }

    @Test
    public void pushedSignalsStartAndStopTheStreamAndAGapPullsTheMissingOne() throws Exception {
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 76;
        InitCache.getInstance().storeValue(51L, 52L, init);
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.courseWare.add(new TeachingPreloading.CourseWareItem());
        PreloadingCache.getInstance().storeValue(51L, 52L, preloading);
        TeachingInitroom initRoom = new TeachingInitroom();
        TeachingInitroom.RoomInfoItem item = new TeachingInitroom.RoomInfoItem();
        item.liveRoomId = 76;
        item.streamRoomId = STREAM;
        initRoom.roomInfo.add(item);
        // The room entry's streamRoomId is the stream that the client pulls and the server answers
        // for.
        InitRoomCache.getInstance().storeValue(51L, 52L, initRoom);

        from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.app.example/live/native/room/video?courseId=51&lessonId=52"));
        downloadPage = Robolectric.buildActivity(DownLoadActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // the open channel pulls its stream from the start
        waitUntil(() -> channel != null && !pulls.isEmpty());
        assertEquals(STREAM, pulls.get(0).getString("streamId"));
        // The first pull names this stream and starts from pack 0, so it asks for everything kept.
        assertEquals(0, pulls.get(0).getLong("startPackId"));

        // Pack 1 carries type 1 and a stream address, and the waits below check that the player
        // goes live on exactly that address.
        push(1, 31015, "{\"type\":1,\"content\":\"rtmp://127.0.0.1/live/76\"}");
        ScreenVideoPlayerPlugin video = videoOf(room.get());
        waitUntil(video::isOnLive);
        assertEquals("rtmp://127.0.0.1/live/76", ScreenVideoPlayerPlugin.mStreamUrl);

        // the stop (2) is lost on the way: the score (3) waits until the gap's pull brings it
        signals.put(2L, signal(2, 31009, "{\"curLessonStatus\":2,\"timeStamp\":1}"));
        push(3, 31027, "{\"score\":5,\"totalScore\":35,\"vcType\":1,\"comment\":\"Good\"}");
        TextView rank = room.get().findViewById(R.id.live_controller_rank);
        waitUntil(() -> rank.getVisibility() == View.VISIBLE);
        assertFalse(video.isOnLive());
        assertTrue(rank.getText().toString().contains("35"));
        // Shows that the gap caused a pull starting at pack 1, the last pack the client had in
        // order.
        assertTrue(pulls.stream().anyMatch(pull -> pull.optLong("startPackId") == 1));

        // the room goes, and its channel with it
        room.pause().stop().destroy();
        // Destroying the room must close its socket, which the server reports through onClosing.
        waitUntil(() -> closed);
    }

    /** The stream of the room's video UI. */
    private static ScreenVideoPlayerPlugin videoOf(LiveRoomActivity room) throws ReflectiveOperationException {
        // Reads the private liveUiPlugin field by reflection and returns its video presenter.
        java.lang.reflect.Field field = LiveRoomActivity.class.getDeclaredField("liveUiPlugin");
        field.setAccessible(true);
        return ((ScreenLiveUiPlugin) field.get(room)).getVideoPresenter();
    }

    /**
     * The signal is kept before it is sent, so any later pull from below this pack id returns it
     * again. The push goes out under sign number 60005.
     */
    private void push(long packId, int signNo, String data) throws Exception {
        JSONObject signal = signal(packId, signNo, data);
        signals.put(packId, signal);
        channel.send(new JSONObject().put("sign_no", 60005).put("streamId", STREAM)
                .put("data", new JSONArray().put(signal)).toString());
    }

    private static JSONObject signal(long packId, int signNo, String data) throws Exception {
        // The pack id also serves as signal_id and msg_id, so each pushed signal is distinct.
        return new JSONObject().put("signal_id", packId).put("sig_no", signNo).put("msg_id", packId).put("data", data);
    }

    /**
     * Each round sleeps 50 ms of real time, for the socket threads, and advances the main looper
     * by 200 ms, for up to 100 rounds. The final assert fails the test if the condition never
     * held.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(condition.getAsBoolean());
    }
}
