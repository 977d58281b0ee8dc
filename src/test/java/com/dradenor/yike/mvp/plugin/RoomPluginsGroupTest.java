/*
 * Installs the group room's component services one at a time into a room opened for group 6,
 * "Tigers", and drives them the way the room would. Input comes from signals sent through
 * RoomPluginsTest.send, from the fake video service VideoEnd whose listeners the test calls, from
 * a LoopbackHost that answers HTTP paths, and from the Robolectric main looper. Results are read
 * back from the view tree, dialogs, toasts and page callback strings. Recursive view walkers find
 * chat rows and dialog texts, and waitFor polls for work that finishes off the main thread.
 */
package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.plugin.box.BoxComponentService;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.dradenor.yike.mvp.plugin.chat.MixChatComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.chat2.MixChat2ComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.plugin.chat2.MixChat2ScreenComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.chat2.playback.PlaybackChatServiceImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.collectivespeaking.model.CollectiveSpeakStatusBean;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.ICollectiveSpeakComponentService;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.RecordCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.endclass.EndClassComponentService;
import com.dradenor.yike.mvp.plugin.flowerrecord.FlowerRecordComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.player.secondary.PlayerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The group room's plug-ins, installed in an open room, answer the video's end, signals and actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsGroupTest {
    /**
     * The lesson id 32 is what the box test expects to see as lessonId in the box request.
     */
    private static final long COURSE = 31L;
    private static final long LESSON = 32L;
    private ActivityController<LiveRoomActivity> room;
    private ViewGroup root;
    /**
     * Kept so the end-page test can add a switch to the same object and store it again in
     * InitRoomCache.
     */
    private TeachingInitroom initRoom;
    /**
     * One fake video per test instance; openRoom installs it after the room is open.
     */
    private final VideoEnd video = new VideoEnd();

    /** The room's video as the plug-ins hear it: the test ends it. */
    static class VideoEnd extends AbsComponentService implements IPlayControllerComponentService {
        /**
         * Filled by plug-ins through addVideoListener; at and end call each listener in the order
         * it was added.
         */
        final List<PlayerListener> listeners = new ArrayList<>();
        /**
         * Counts startPlay calls; the end-page test expects 1 after pressing replay.
         */
        int starts;

        VideoEnd() {
            super(ComponentServiceManager.getComponentService());
        }

        public void addVideoListener(PlayerListener listener) {
            listeners.add(listener);
        }

        public void startPlay() {
            starts++;
        }

        public void pause(boolean fromUser) {
        }

        /**
         * The fake never plays, so it reports false whatever the test does.
         */
        public boolean isPlaying() {
            return false;
        }

        public void setPlaySpeed(float speed) {
        }

        public void switchVideoDefinition(String definitionType) {
        }

        /**
         * Reports a playback position to every listener, with false as the second argument; the
         * playback chat test uses positions 2000 and 6000.
         */
        void at(long position) {
            for (PlayerListener listener : listeners) {
                listener.onTimeUpdate(position, false);
            }
        }

        /**
         * Tells every listener the video has completed, which is what the box and end-page
         * plug-ins react to.
         */
        void end() {
            for (PlayerListener listener : listeners) {
                listener.onCompleted();
            }
        }
    }

    @Before
    public void openRoom() {
        initRoom = new TeachingInitroom();
        // The group name "Tigers" is what the group appearance test expects in the panel's first
        // row.
        initRoom.studentInfo.groupInfos.groupId = 6;
        initRoom.studentInfo.groupInfos.groupName = "Tigers";
        room = OpenedRoom.open(COURSE, LESSON, initRoom);
        root = room.get().findViewById(android.R.id.content);
        // Installed after the room opens, before any test installs a plug-in that listens to the
        // video.
        video.install();
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
    }

    @Test
    public void completionBoxOpensWhenTheServerSaysItIsReady() throws Exception {
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.isFinishBox = 1;
        // Preloading data with isFinishBox set to 1 is stored before BoxComponentService is
        // installed.
        PreloadingCache.getInstance().storeValue(COURSE, LESSON, preloading);
        // A one-element array lets the host's lambda read a status the test changes later; every
        // path is answered with {"boxStatus":<status>}.
        String[] status = {"0"};
        LoopbackHost host = new LoopbackHost(path -> "{\"boxStatus\":" + status[0] + "}");
        // The finally block stops the host even when an assertion fails.
        try {
            new BoxComponentService(ComponentServiceManager.getComponentService(), COURSE, LESSON).install();
            video.end();
            // The box request is answered off the main thread, so the toast is polled for rather
            // than checked at once.
            waitFor(() -> ShadowToast.showedToast("在认真完成学习后，才能领取完课宝箱哦"));
            assertTrue(ShadowToast.showedToast("在认真完成学习后，才能领取完课宝箱哦"));
            // The first video end, with status 0, must have sent a request to /course/box/getbox
            // carrying lessonId=32.
            assertTrue(host.requests.stream().anyMatch(r -> r.startsWith("/course/box/getbox") && r.contains("lessonId=32")));

            // With status 1, the next video end opens a dialog instead of the toast.
            status[0] = "1";
            video.end();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(texts(ShadowDialog.getLatestDialog()).contains("完课宝箱"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void endPageFollowsTheSummarySwitchAndLeavesOrReplays() {
        new EndClassComponentService(ComponentServiceManager.getComponentService(), COURSE, LESSON).install();
        video.end();
        // Without the summary switch, the end of the video opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        TeachingInitroom.SwitchConfigItem summary = new TeachingInitroom.SwitchConfigItem();
        summary.name = SwitchKey.LU_BO_SUMMARY;
        summary.status = 1;
        // A LU_BO_SUMMARY switch with status 1 and a default showEndPageConf are added, then the
        // room data is stored again so the plug-in reads them on the next end.
        initRoom.switchConfig.add(summary);
        initRoom.studentTplConf.styleConfigDTO.showEndPageConf = new StyleConfigDTO.SwitchConf();
        InitRoomCache.getInstance().storeValue(COURSE, LESSON, initRoom);
        video.end();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing replay restarts the video once and keeps the activity open.
        click(dialog, "再看一遍");
        assertEquals(1, video.starts);
        assertFalse(room.get().isFinishing());

        video.end();
        // A second end opens the dialog again; pressing leave finishes the activity.
        click(ShadowDialog.getLatestDialog(), "离开教室");
        assertTrue(room.get().isFinishing());
    }

    @Test
    public void groupAppearanceShowsTheGroupItsStudentsAndBubbles() {
        // the room's group appearance: the student's group (Tigers) is in the room's data
        RoomPluginsTest.send(36024, "{\"userData\":[]}");
        // A user list sent before any appearance signal shows no panel.
        assertNull(root.findViewById(R.id.mvp_group_appear_panel));

        // Signal 36023 opens the panel; its first row names the student's own group and that
        // group's gesture, "palm", not the Lions' one.
        RoomPluginsTest.send(36023, "{\"interactid\":8,\"gesture\":{\"Lions\":\"fist\",\"Tigers\":\"palm\"}}");
        ViewGroup panel = root.findViewById(R.id.mvp_group_appear_panel);
        assertEquals("Tigers 出场：palm", ((TextView) panel.getChildAt(0)).getText().toString());

        RoomPluginsTest.send(36024, "{\"userData\":[{\"uid\":1,\"uname\":\"Ann\",\"status\":1},{\"uid\":2,\"uname\":\"Bo\"}]}");
        // Two users give 3 rows: the group row plus one per user; Ann with status 1 gets a check
        // mark and Bo, with no status, gets none.
        assertEquals(3, panel.getChildCount());
        assertEquals("Ann ✓", ((TextView) panel.getChildAt(1)).getText().toString());
        assertEquals("Bo", ((TextView) panel.getChildAt(2)).getText().toString());

        RoomPluginsTest.send(36026, "{\"uname\":\"Bo\",\"content\":\"Go!\"}");
        // Signal 36026 shows a bubble of the sender's name and the content.
        assertEquals("Bo：Go!", ((TextView) root.findViewById(R.id.mvp_group_appear_bubble)).getText().toString());

        RoomPluginsTest.send(36025, "{}");
        // Signal 36025 takes the panel away again.
        assertNull(root.findViewById(R.id.mvp_group_appear_panel));
    }

    @Test
    public void groupAppearanceWithoutGesturesStillShowsTheGroup() {
        // A signal with only interactid and no gesture map still opens the panel.
        RoomPluginsTest.send(36023, "{\"interactid\":8}");
        assertNotNull(root.findViewById(R.id.mvp_group_appear_panel));
    }

    @Test
    public void flowerRecordingTimesOutThenPlaysBackAndStopsWithThePage() throws Exception {
        List<String> page = new ArrayList<>();
        HybridWebView.AdInfo callback = answersTo(page);
        FlowerRecordComponentServiceImpl flower = installFlowerRecord();
        // The track path does not exist; with a limit of 1 the page is later answered
        // {"code":203}, which waitFor polls for.
        flower.startRecord("/no/such/track.mp3", 1, callback);
        assertTrue(flower.getOutputPath().endsWith("recordflower.mp3"));
        waitFor(() -> !page.isEmpty());
        assertEquals("{\"code\":203}", page.get(0));

        // Registering a 500 ms media entry for the output file lets the shadow player play it, and
        // idling 1 second runs past its end so the page gets {"code":204}.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(flower.getOutputPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        flower.startPlay(callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("{\"code\":204}", page.get(1));

        flower.startRecord("/no/such/track.mp3", 60, callback);
        // A recording with a limit of 60 is still running when the activity pauses and stops,
        // which gives two {"code":205} answers, at positions 2 and 3.
        room.pause().stop();
        assertEquals(List.of("{\"code\":205}", "{\"code\":205}"), page.subList(2, 4));
    }

    @Test
    public void aNewFlowerRecordingOutlivesTheTimeoutOfTheLastOne() throws Exception {
        List<String> page = new ArrayList<>();
        HybridWebView.AdInfo callback = answersTo(page);
        FlowerRecordComponentServiceImpl flower = installFlowerRecord();
        flower.startRecord("/no/such/track.mp3", 1, callback);
        // The first recording's one second runs out on its timer while the page starts the next.
        Thread.sleep(1500);
        flower.startRecord("/no/such/track.mp3", 60, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // No answer may reach the page: the first recording's expired timer must not end or report
        // the second recording.
        assertEquals(List.of(), page);
    }

    @Test
    public void collectiveSpeakingOpensTheMicAndFollowsWhoElseIsOnIt() {
        UserStatusManager users = new UserStatusManager();
        UserStatusManager.UserItem classmate = new UserStatusManager.UserItem();
        classmate.uid = 7;
        classmate.streamId = "s7";
        // Classmate uid 7 with stream "s7" is registered so mic updates for uid 7 can find a
        // stream.
        users.addUser(classmate);
        RecordCollectiveSpeakComponentServiceImpl speaking = new RecordCollectiveSpeakComponentServiceImpl(
                ComponentServiceManager.getComponentService(), new MvpVideoPlayerPresenter(), users, new MvpData(), COURSE, LESSON).install();
        speaking.startRecord();
        // Starting a recording makes the marked collective speaking service report that speaking
        // is on.
        assertTrue(ComponentServiceManager.getInstance().getMarkedService(ICollectiveSpeakComponentService.class).isCollectiveSpeaking());

        CollectiveSpeakStatusBean mic = new CollectiveSpeakStatusBean();
        mic.uid = 7;
        mic.micStatus = 1;
        // Mic status 1 for uid 7 makes the classmate the user on the mic; status 0 clears it
        // again.
        speaking.updateOtherStudentMicStatus(mic);
        assertEquals("s7", users.getMicingUser().streamId);
        mic.micStatus = 0;
        speaking.updateOtherStudentMicStatus(mic);
        assertNull(users.getMicingUser());

        speaking.stopRecord(new LcsModel());
        assertFalse(speaking.isCollectiveSpeaking());
    }

    @Test
    public void groupChatListsTheRoomsMessagesAndCanShowOnlyTheTeacher() {
        FrameLayout chat = new FrameLayout(room.get());
        // The chat container is added to the room's content frame before the service is built on
        // it.
        root.addView(chat);
        new MixChat2ComponentServiceImpl(ComponentServiceManager.getComponentService(), chat, new UserStatusManager(), COURSE, LESSON).install();
        RoomPluginsTest.send(33001, "{\"sender\":{\"uid\":41,\"uname\":\"Ann\",\"role\":0},\"sendContent\":\"hello\"}");
        // After switching to teacher-only, Bo's student message (role 0) is left out and the
        // teacher's (role 1) is kept, while Ann's earlier message stays listed.
        ComponentServiceManager.getInstance().getMarkedService(IMixChat2Service.class).switchToOnlyTeacher(true);
        RoomPluginsTest.send(33001, "{\"sender\":{\"uid\":42,\"uname\":\"Bo\",\"role\":0},\"sendContent\":\"hi\"}");
        RoomPluginsTest.send(33001, "{\"sender\":{\"uid\":9,\"uname\":\"Ms Wu\",\"role\":1},\"sendContent\":\"Quiet\"}");

        assertEquals(List.of("Ann：hello", "Ms Wu：Quiet"), chatRows(chat));
    }

    @Test
    public void fullScreenRoomChatListsTheRoomsMessages() {
        FrameLayout chat = new FrameLayout(room.get());
        root.addView(chat);
        new MixChat2ScreenComponentServiceImpl(ComponentServiceManager.getComponentService(), chat, new UserStatusManager(), COURSE, LESSON).install();
        // The full-screen chat reads flat uid, uname, utype and content fields rather than a
        // sender object.
        RoomPluginsTest.send(33001, "{\"uid\":43,\"uname\":\"Cy\",\"utype\":1,\"content\":\"here\"}");
        assertEquals(List.of("Cy：here"), chatRows(chat));
    }

    @Test
    public void playbackChatShowsEachMessageWhenTheVideoReachesIt() throws Exception {
        // The host returns two messages out of time order, at 5000 and 1000.
        LoopbackHost host = new LoopbackHost(path -> "{\"dataList\":[{\"msgList\":[{\"uid\":5,\"uname\":\"Dee\",\"utype\":1,"
                + "\"content\":\"later\",\"time\":5000},{\"uid\":9,\"uname\":\"Ms Wu\",\"utype\":2,\"content\":\"first\",\"time\":1000}]}]}");
        try {
            FrameLayout chat = new FrameLayout(room.get());
            root.addView(chat);
            new MixChat2ComponentServiceImpl(ComponentServiceManager.getComponentService(), chat, new UserStatusManager(), COURSE, LESSON).install();
            new PlaybackChatServiceImpl(ComponentServiceManager.getComponentService(), COURSE, LESSON, 77, new UserStatusManager()).install();
            // Each poll reports position 2000 again, since the message list may arrive after the
            // first update; only the message at 1000 is due by then.
            waitFor(() -> {
                video.at(2000);
                return !chatRows(chat).isEmpty();
            });
            assertEquals(List.of("Ms Wu：first"), chatRows(chat));
            // Moving to 6000 lets the message at 5000 follow, after the earlier one.
            video.at(6000);
            assertEquals(List.of("Ms Wu：first", "Dee：later"), chatRows(chat));
        } finally {
            host.stop();
        }
    }

    /** The room's layout as the mixed chat finds it: the room's view with the own avatar in it. */
    private static class ClassRoom extends AbsComponentService implements IClassRoomContainerService {
        final FrameLayout roomView;
        final FrameLayout myAvatar;

        ClassRoom(FrameLayout roomView, FrameLayout myAvatar) {
            super(ComponentServiceManager.getComponentService());
            this.roomView = roomView;
            this.myAvatar = myAvatar;
        }

        public ViewGroup getCourseContainer() {
            return roomView;
        }

        /**
         * No teacher avatar container is offered, and the container width and height are 0.
         */
        public ViewGroup getTeacherAvatarContainer() {
            return null;
        }

        public ViewGroup getOtherStudentsMixContainer() {
            return roomView;
        }

        public ViewGroup getMyAvatarContainer() {
            return myAvatar;
        }

        public ViewGroup getRoomContainer() {
            return roomView;
        }

        public int getViewContainerWidth() {
            return 0;
        }

        public int getViewContainerHeight() {
            return 0;
        }

        public boolean isTutorStyleSite() {
            return false;
        }
    }

    @Test
    public void mixedChatPutsTheOwnBubbleByTheOwnAvatarInTheRoom() {
        // Room signal data is stored in SignalCache before the chat service is built.
        SignalCache.getInstance().storeValue(COURSE, LESSON, new Signalrestore());
        FrameLayout chatOp = new FrameLayout(room.get());
        FrameLayout courseWare = new FrameLayout(room.get());
        FrameLayout roomView = new FrameLayout(room.get());
        FrameLayout myAvatar = new FrameLayout(room.get());
        // The own avatar sits inside the room view, as in the room's layout.
        roomView.addView(myAvatar);
        root.addView(chatOp);
        root.addView(courseWare);
        root.addView(roomView);
        new ClassRoom(roomView, myAvatar).install();
        MixChatComponentServiceImpl chat = new MixChatComponentServiceImpl(ComponentServiceManager.getComponentService(), chatOp,
                new FrameLayout(room.get()), new UserStatusManager(), courseWare, new IntelligentConcernToastView(root), COURSE, LESSON, false);
        LinearLayout bubble = new LinearLayout(room.get());
        chat.handleOwnerBubble(bubble);
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper idles, the bubble must be a child of the room view and placed at
        // its bottom end.
        assertSame(roomView, bubble.getParent());
        assertEquals(Gravity.END | Gravity.BOTTOM, ((FrameLayout.LayoutParams) bubble.getLayoutParams()).gravity);
    }

    /** The page's answers, as a flower recording's callback hands them on. */
    private static HybridWebView.AdInfo answersTo(List<String> page) {
        // Records every string the plug-in hands to the callback, in the order it arrives.
        return new HybridWebView.AdInfo("cb", null) {
            @Override
            public void call(String result) {
                page.add(result);
            }
        };
    }

    private static FlowerRecordComponentServiceImpl installFlowerRecord() {
        // RECORD_AUDIO is granted before the service is built so recording can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return new FlowerRecordComponentServiceImpl(
                ComponentServiceManager.getComponentService(), new MvpVideoPlayerPresenter(), COURSE, LESSON).install();
    }

    private static List<String> chatRows(ViewGroup chat) {
        // Each adapter position is bound into a fresh holder of view type 0 and its text is read,
        // so the rows are counted without the list being laid out.
        RecyclerView list = find(chat, RecyclerView.class);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ChatMessageAdapter.MessageHolder row = (ChatMessageAdapter.MessageHolder) list.getAdapter().createViewHolder(list, 0);
            ((ChatMessageAdapter) list.getAdapter()).onBindViewHolder(row, i);
            rows.add(row.text.getText().toString());
        }
        return rows;
    }

    /**
     * Depth-first search that returns the view itself or the first matching descendant, or null if
     * there is none.
     */
    private static <V> V find(android.view.View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Collects the text of every TextView under the dialog's decor view, depth-first.
        collect(dialog.getWindow().getDecorView(), texts, null);
        return texts;
    }

    private static void click(Dialog dialog, String text) {
        List<TextView> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), new ArrayList<>(), found);
        // Presses the first TextView whose text equals the given one; get() throws if none
        // matches, then the looper is idled so posted work runs.
        found.stream().filter(v -> text.contentEquals(v.getText())).findFirst().get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * TextViews are recorded and not walked further; the views list may be null when only texts
     * are wanted.
     */
    private static void collect(android.view.View view, List<String> texts, List<TextView> views) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add((TextView) view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 330 times, sleeping 30 ms and idling the looper each time, so about 10
        // seconds; it returns quietly when time runs out and leaves the failure to the next
        // assertion.
        for (int i = 0; i < 330 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
