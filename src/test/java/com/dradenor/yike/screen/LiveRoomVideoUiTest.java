/*
 * Opens LiveRoomActivity under Robolectric with a stub host and checks the video UI it hosts: the
 * chat column, chat requests, mute status, chat batches, control bar, score, danmu, the page input
 * bar and the stream's CDN lines. openRoom stores an init-room model in InitRoomCache for course
 * 11 and the given lesson, then builds the activity. The ScreenLiveUiPlugin and StreamPlayer are
 * private fields, so uiOf and playerOf reach them by reflection. Signals go straight to the shared
 * dispatcher without idling. Each test then advances the main looper's clock with idleFor, or
 * polls with real sleeps when the work comes from another thread.
 */
package com.dradenor.yike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;
import com.dradenor.yike.screen.plugin.videoui.ScreenLiveUiPlugin;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The live room hosts its video UI: the chat stands beside the video and asks for and sends its lesson's messages, and the room's signals pull the stream. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomVideoUiTest {
    private LoopbackHost host;
    /**
     * Holds the most recently opened room, which the teardown closes.
     */
    private ActivityController<LiveRoomActivity> room;

    @Before
    public void serveTheRoomsRequests() throws Exception {
        // Every request path is answered with an empty JSON object; the chat test reads the
        // recorded request lines afterwards.
        host = new LoopbackHost(path -> "{}");
    }

    /** Closes the room and lets its requests finish, so nothing keeps it after the test. */
    @After
    public void closeRoom() throws Exception {
        // Ten 50 ms sleeps with idles, about half a second, let request callbacks from other
        // threads reach the main looper before the room is closed.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a path of the test may have closed the room already
        if (room != null && !room.get().isDestroyed()) {
            room.close();
        }
        host.stop();
        // the closed room is no screen of the next test's application
        BaseApplication._setTopActivity(null);
    }

    /**
     * The init-room model must be in the cache under course 11 and this lesson before the activity
     * is built. setup() then creates, starts and resumes the room, and the field is replaced so
     * the teardown closes the latest room.
     */
    private LiveRoomActivity openRoom(long lessonId, TeachingInitroom initRoom) {
        LaunchInitializer.initialize();
        InitRoomCache.getInstance().storeValue(11L, lessonId, initRoom);
        room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), 11L, lessonId)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return room.get();
    }
    @Test
    public void roomShowsTheChatAndTheSignalsPullAndStopTheStream() {
        TeachingInitroom initRoom = new TeachingInitroom();
        // A single room-info entry whose liveRoomId is 76, the same number that ends the stream
        // url sent below.
        TeachingInitroom.RoomInfoItem item = new TeachingInitroom.RoomInfoItem();
        item.liveRoomId = 76;
        initRoom.roomInfo.add(item);
        LiveRoomActivity room = openRoom(22L, initRoom);

        ChatRoomFragment chat = uiOf(room).getChatRoomFragme();
        assertTrue(chat.isAdded());
        View chatColumn = room.findViewById(R.id.framelay_live_chatroom);
        assertEquals(View.VISIBLE, chatColumn.getVisibility());
        // The chat fragment's root view is placed directly in the chat column.
        assertEquals(chatColumn, chat.getView().getParent());

        // The signal is only queued; idleFor advances the paused looper's clock by 4 s so that
        // delayed work up to then runs.
        signal(31015, "{\"type\":1,\"content\":\"rtmp://127.0.0.1/live/76\"}", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ScreenVideoPlayerPlugin video = uiOf(room).getVideoPresenter();
        assertTrue(video.isOnLive());
        ViewGroup stream = room.findViewById(R.id.live_materials_stream);
        // Exactly one child in the stream container once the stream is on.
        assertEquals(1, stream.getChildCount());
        // The current stream url is read from a static field of the plugin.
        assertEquals("rtmp://127.0.0.1/live/76", ScreenVideoPlayerPlugin.mStreamUrl);

        // the lesson ends: the stream stops; it starts again when the lesson is on
        signal(31009, "{\"curLessonStatus\":2,\"timeStamp\":1}", 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(video.isOnLive());
        signal(31009, "{\"curLessonStatus\":1,\"timeStamp\":2}", 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(video.isOnLive());

        // the next lesson's room, on before its own stream comes, pulls nothing of this one
        this.room.close();
        // The next room has an empty init-room model with no room-info entry, and no stream signal
        // is sent to it.
        LiveRoomActivity next = openRoom(27L, new TeachingInitroom());
        // Message id 1 is sent again, now to the newly opened room.
        signal(31009, "{\"curLessonStatus\":1,\"timeStamp\":3}", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(uiOf(next).getVideoPresenter().isOnLive());
    }

    @Test
    public void chatPullsAndSubmitsWithTheRoomsLessonAndCourse() throws Exception {
        LiveRoomActivity room = openRoom(29L, new TeachingInitroom());
        uiOf(room).getChatRoomFragme().getChatPresenter().checkMessage("hi");
        // Waits up to 400 × 25 ms, about 10 s, until at least two recorded requests start with
        // /chat/ajax/.
        for (int i = 0; i < 400 && host.requests.stream().filter(r -> r.startsWith("/chat/ajax/")).count() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String path : new String[]{"/chat/ajax/pullmessage?", "/chat/ajax/submitmessage"}) {
            // If a path was never requested, the whole request list becomes the checked string, so
            // a failure message shows what was asked.
            String request = host.requests.stream().filter(r -> r.startsWith(path)).findFirst().orElse(host.requests.toString());
            // (?s) lets the dot match across line breaks in a request body. \b keeps, for example,
            // courseId=110 from passing; 11 is the fixed course id from openRoom.
            assertTrue(request, request.matches("(?s).*\\bcourseId=11\\b.*") && request.matches("(?s).*\\blessonId=29\\b.*"));
        }
    }

    @Test
    public void theTeachersClassTalkStatusKeepsTheStudentMuted() throws Exception {
        LiveRoomActivity room = openRoom(27L, new TeachingInitroom());
        ChatRoomFragment chat = uiOf(room).getChatRoomFragme();
        // Class talk status 2, polled for up to 200 × 50 ms, about 10 s, until the presenter's
        // shut-up status reads 2.
        signal(33003, "{\"freeType\":0,\"classTalkStatus\":2}", 1);
        for (int i = 0; i < 200 && chat.getChatPresenter().getShutUpStatus() != 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, chat.getChatPresenter().getShutUpStatus());
    }

    @Test
    public void aBatchOfChatMessagesShowsInTheChat() throws Exception {
        LiveRoomActivity room = openRoom(28L, new TeachingInitroom());
        ChatRoomFragment chat = uiOf(room).getChatRoomFragme();
        // A batch of chat messages arrives as a JSON array; this one holds a single message from
        // uid 41.
        signal(33999, "[{\"from_uid\":41,\"data\":{\"id\":1,\"uid\":41,\"uname\":\"Ann\",\"content\":\"hello\"}}]", 1);
        for (int i = 0; i < 200 && chat.getChatPresenter().getDisplayMessages().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hello", chat.getChatPresenter().getDisplayMessages().get(0).content);
    }

    @Test
    public void theControlBarTogglesTheChatAndShowsTheScoreSignal() {
        LiveRoomActivity room = openRoom(24L, new TeachingInitroom());
        // The chat toggle button; its parent is later taken as the whole control bar.
        View bar = room.findViewById(R.id.live_controller_chat);
        View chatColumn = room.findViewById(R.id.framelay_live_chatroom);

        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click hides the column (GONE) and makes the fragment not visible; the second click
        // restores both.
        assertEquals(View.GONE, chatColumn.getVisibility());
        assertFalse(uiOf(room).getChatRoomFragme().isVisible());
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chatColumn.getVisibility());
        assertTrue(uiOf(room).getChatRoomFragme().isVisible());

        View controls = (View) bar.getParent();
        // Clicks on the full container toggle the control bar, hiding it first and then showing it
        // again.
        room.findViewById(R.id.relalay_full_container).performClick();
        assertEquals(View.GONE, controls.getVisibility());
        room.findViewById(R.id.relalay_full_container).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());

        // Score 5 with a total of 35; the rank text is expected to hold the total, 35.
        signal(31027, "{\"score\":5,\"totalScore\":35,\"vcType\":1,\"comment\":\"Good\"}", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        android.widget.TextView rank = room.findViewById(R.id.live_controller_rank);
        assertEquals(View.VISIBLE, rank.getVisibility());
        assertTrue(rank.getText().toString().contains("35"));
    }

    @Test
    public void theTeachersDanmuSignalOpensTheDanmuAndTheStudentsSentChatShowsInIt() {
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        // 8 GiB is set as total memory before the room opens, so any memory check made while the
        // room starts sees that value.
        memory.totalMem = 8L * 1024 * 1024 * 1024;
        shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        LiveRoomActivity room = openRoom(25L, new TeachingInitroom());
        ViewGroup content = room.findViewById(android.R.id.content);
        // The content view's child count before the signal; the danmu signal is expected to add
        // exactly one layer.
        int layers = content.getChildCount();
        signal(33011, "{}", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(layers + 1, content.getChildCount());

        com.baidu.homework.common.net.model.v1.SubmitmessageV2 sent = new com.baidu.homework.common.net.model.v1.SubmitmessageV2();
        sent.sendContent = "hello";
        sent.sender.uname = "Amy";
        uiOf(room).getChatRoomFragme().getChatPresenter().sendDanmu2(sent);
        // The danmu layer is taken as the last child of the content view, the one the signal
        // added.
        ViewGroup danmuLayer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The expected text joins the sender's name and the message with a full-width colon.
        assertEquals("Amy：hello", ((android.widget.TextView) danmuLayer.getChildAt(0)).getText().toString());
    }

    @Test
    public void aRoomPagesInputBarSendsItsTextToThePageAndHidesTheControlBar() throws Exception {
        LiveRoomActivity room = openRoom(26L, new TeachingInitroom());
        // A hybrid page added to the content view, for the input-bar action to act on.
        com.baidu.homework.common.ui.widget.HybridWebView page = new com.baidu.homework.common.ui.widget.HybridWebView(room);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(page);

        // The action is looked up by name and given a maxLength of 20 and initial text abc; the
        // AdInfo names onInput as the page callback.
        com.syronix.action.HybridActionManager.getInstance().getWebAction(page, "mvpShowInputBar").onAction(room,
                new org.json.JSONObject("{\"maxLength\":20,\"content\":\"abc\"}"), new com.baidu.homework.common.ui.widget.HybridWebView.AdInfo("onInput", page));
        View window = room.getWindow().getDecorView();
        // The search starts at the decor view, so the first EditText anywhere in the window is
        // taken as the input bar.
        android.widget.EditText input = findChild(window, android.widget.EditText.class);
        assertEquals("abc", input.getText().toString());
        input.setText("abcd");
        // The first Button under the input's parent is clicked as the send button.
        findChild((View) input.getParent(), android.widget.Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The page's inner WebView must have loaded a javascript url that calls window.onInput
        // with the edited text abcd.
        assertEquals("javascript:if(window&&window.onInput){window.onInput({\"content\":\"abcd\"})}void(0);",
                shadowOf((android.webkit.WebView) page.getChildAt(0)).getLastLoadedUrl());
        assertEquals(View.GONE, ((View) room.findViewById(R.id.live_controller_chat).getParent()).getVisibility());
    }

    /**
     * Depth-first search: it returns the view itself if it matches, otherwise the first match
     * among its children in index order, otherwise null.
     */
    private static <T extends View> T findChild(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findChild(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFailedConnectMovesToTheNextCdnLine() {
        LiveRoomActivity room = openRoom(23L, new TeachingInitroom());
        // Type 2 content is a JSON array string of two lines, a and b; the stream is expected to
        // start on the first.
        signal(31015, "{\"type\":2,\"content\":\"[\\\"rtmp://127.0.0.1/a\\\",\\\"rtmp://127.0.0.1/b\\\"]\"}", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("rtmp://127.0.0.1/a", ScreenVideoPlayerPlugin.mStreamUrl);

        StreamPlayer player = playerOf(room);
        assertNotNull(player);
        // Calls the player's failure callback directly, with arguments 100 and 7. After 4 s the
        // player is on b, and a second failure wraps back to a, so lines rotate in order and wrap
        // at the end.
        player.getCallback().onLiveConnectFailed(100, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("rtmp://127.0.0.1/b", player.getUrl());
        player.getCallback().onLiveConnectFailed(100, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("rtmp://127.0.0.1/a", player.getUrl());
    }

    /** The room's video UI (the stream and the chat beside it). */
    private static ScreenLiveUiPlugin uiOf(LiveRoomActivity room) {
        // Any reflection failure becomes an AssertionError, so a renamed field fails the test
        // instead of returning null.
        try {
            java.lang.reflect.Field field = LiveRoomActivity.class.getDeclaredField("liveUiPlugin");
            field.setAccessible(true);
            return (ScreenLiveUiPlugin) field.get(room);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static StreamPlayer playerOf(LiveRoomActivity room) {
        try {
            // Reads the video plugin's private streamPlayer field; the value can be null, which
            // the CDN test checks.
            java.lang.reflect.Field field = ScreenVideoPlayerPlugin.class.getDeclaredField("streamPlayer");
            field.setAccessible(true);
            return (StreamPlayer) field.get(uiOf(room).getVideoPresenter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Unlike the question card test's helper, this one does not idle the looper; each caller idles
     * or advances the clock itself.
     */
    private static void signal(int signNo, String data, long msgId) {
        LcsModel signal = new LcsModel();
        signal.sign_no = signNo;
        signal.data = data;
        signal.msg_id = msgId;
        SignalMessageDispatcher.getInstance().dispatch(signal);
    }
}
