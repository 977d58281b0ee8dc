/*
 * Robolectric tests of the room plug-ins for class change, definition, the sale bubble and the
 * control bar, in LiveRoomActivity for course 51 and lesson 52. launch resets the launch flag,
 * runs the initializer and caches a fresh TeachingInitroom, which each test fills in before it
 * opens a room. Every opened room is recorded and torn down afterwards. PlayerAndBar stands in for
 * the player and control-bar services. It records definition switches, player listeners, the
 * definition summary, colors and speed, so the tests can fire player callbacks by hand and read
 * what the services did. Signals reach the room through RoomPluginsTest.send.
 */
package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework_livecommon.R;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.controlbar.MixControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.record.widget.RecordSeekWidget;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.sellbubble.SellBubbleComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.teacher.MixPlayerDefinitionServiceImpl;
import com.dradenor.yike.mvp.service.definition.DefinitionToastComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.player.secondary.PlayerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The room's plug-ins of part 2: class change, definition and the sale bubble, installed in an open room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsBarTest {
    private static final long COURSE = 51L;
    private static final long LESSON = 52L;
    /**
     * Three definitions. HD is marked isDefault and its resolution is 720P, the summary the tests
     * expect before any switch; SD comes after HD in the list.
     */
    private static final String DEFINITIONS = "[{\"definitionType\":\"FHD\",\"title\":\"Blu-ray\",\"icon\":\"https://cdn.invalid/fhd.png\",\"resolution\":\"1080P\"},"
            + "{\"definitionType\":\"HD\",\"title\":\"High\",\"resolution\":\"720P\",\"isDefault\":1},"
            + "{\"definitionType\":\"SD\",\"title\":\"Standard\",\"resolution\":\"480P\"}]";
    /**
     * Every room opened by a test, so closeRooms can tear each one down.
     */
    private final List<ActivityController<?>> rooms = new ArrayList<>();
    /**
     * Cached for course and lesson in launch; tests change its fields before opening a room, which
     * is when the room reads it.
     */
    private TeachingInitroom initRoom;

    /** The room's player and control bar as the definition service reaches them. */
    static class PlayerAndBar extends AbsComponentService implements IPlayControllerComponentService, IControlBarComponentService {
        /**
         * Each listener added through addVideoListener; the tests call their callbacks directly to
         * stand in for the player.
         */
        final List<PlayerListener> listeners = new ArrayList<>();
        final List<String> switches = new ArrayList<>();
        /**
         * Set by updateDefinitionSummary, together with colors; the positions argument is dropped.
         */
        String summary;
        int[] colors;
        /**
         * Last speed passed to setPlaySpeed.
         */
        float speed;

        PlayerAndBar() {
            super(ComponentServiceManager.getComponentService());
        }

        public void switchVideoDefinition(String definitionType) {
            switches.add(definitionType);
        }

        public void addVideoListener(PlayerListener listener) {
            listeners.add(listener);
        }

        public void updateDefinitionSummary(String summary, int[] colors, float[] positions) {
            this.summary = summary;
            this.colors = colors;
        }

        public void startPlay() {
        }

        public void pause(boolean fromUser) {
        }

        /**
         * Always reports playing.
         */
        public boolean isPlaying() {
            return true;
        }

        public void setPlaySpeed(float speed) {
            this.speed = speed;
        }

        public void switchControllerBarVisibility() {
        }

        public void forceControllerBarVisibility(boolean visible) {
        }

        public boolean isOnlyShowTeacherChat() {
            return false;
        }

        public void setFastModeBtnClickable(boolean clickable, String from) {
        }

        public void debugForceVisibleSeekBarForLbp() {
        }
    }

    @Before
    public void launch() {
        // The flag is cleared before initialize runs in every test.
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        initRoom = new TeachingInitroom();
        InitRoomCache.getInstance().storeValue(COURSE, LESSON, initRoom);
    }

    @After
    public void closeRooms() {
        for (ActivityController<?> room : rooms) {
            // Each room is paused, stopped and destroyed. The top activity is then cleared so no
            // finished room stays referenced between tests.
            room.pause().stop().destroy();
        }
        BaseApplication._setTopActivity(null);
    }

    /** The live room 76 of the lesson, with the group services that it installs. */
    private ActivityController<LiveRoomActivity> openGroupRoom() {
        TeachingInitroom.RoomInfoItem item = new TeachingInitroom.RoomInfoItem();
        item.liveRoomId = 76;
        initRoom.roomInfo.add(item);
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 76;
        InitCache.getInstance().storeValue(COURSE, LESSON, init);
        return openRoom();
    }

    private ActivityController<LiveRoomActivity> openRoom() {
        // The room is built from createIntent for course 51 and lesson 52, and recorded for
        // teardown.
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), COURSE, LESSON)).setup();
        rooms.add(room);
        return room;
    }

    private ViewGroup openLiveRoom() {
        return openRoom().get().findViewById(android.R.id.content);
    }

    @Test
    public void classChangeSignalLeavesTheRoomForTheNamedOneAndIgnoresTheSameRoom() {
        LiveRoomActivity room = openGroupRoom().get();
        // A target of 76 is the room's own id and changes nothing; the next signal names 88 but
        // has no appRouter, and it is ignored as well.
        RoomPluginsTest.send(31055, "{\"toLiveRoomId\":76,\"appRouter\":\"yikeroom://enter?liveRoomId=76\"}");
        RoomPluginsTest.send(31055, "{\"toLiveRoomId\":88}");
        assertFalse(room.isFinishing());

        // With a router for 88 the room finishes and starts an activity whose data is that router
        // string.
        RoomPluginsTest.send(31055, "{\"toLiveRoomId\":88,\"appRouter\":\"yikeroom://enter?liveRoomId=88\"}");
        assertTrue(room.isFinishing());
        assertEquals("yikeroom://enter?liveRoomId=88", shadowOf(room).getNextStartedActivity().getDataString());
    }

    @Test
    public void classChangeWhileTheRoomIsAwayRunsASecondAfterItComesBack() {
        ActivityController<LiveRoomActivity> controller = openGroupRoom();
        // The room is away when the signal arrives, so it is not acted on yet.
        controller.pause().stop();
        RoomPluginsTest.send(31055, "{\"toLiveRoomId\":88,\"appRouter\":\"yikeroom://enter?liveRoomId=88\"}");
        assertFalse(controller.get().isFinishing());

        controller.start().resume();
        // The held change runs exactly one second after resuming: it has not run at 999 ms, and it
        // runs after 1 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aClassChangeHeldWhileAwayGivesWayToANewerOne() {
        ActivityController<LiveRoomActivity> controller = openGroupRoom();
        controller.pause().stop();
        RoomPluginsTest.send(31055, "{\"toLiveRoomId\":88,\"appRouter\":\"yikeroom://enter?liveRoomId=88\"}");
        controller.start().resume();
        // A newer signal naming the room's own id 76 arrives after the held one for 88.
        RoomPluginsTest.send(31055, "{\"toLiveRoomId\":76,\"appRouter\":\"yikeroom://enter?liveRoomId=76\"}");

        // After another away-and-back cycle and a full second, the room is still open, so the held
        // change to 88 was dropped in favour of the newer one.
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void definitionSwitchPlaysTheChosenOneAndTheBarAndToastFollow() {
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.definition = DEFINITIONS;
        PreloadingCache.getInstance().storeValue(COURSE, LESSON, preloading);
        openLiveRoom();
        PlayerAndBar playerAndBar = new PlayerAndBar().install();
        new DefinitionToastComponentServiceImpl(ComponentServiceManager.getComponentService()).install();
        MixPlayerDefinitionServiceImpl service = new MixPlayerDefinitionServiceImpl(ComponentServiceManager.getComponentService(), COURSE, LESSON).install();
        assertEquals("720P", playerAndBar.summary);

        // Switching to FHD records one switch and sets the summary to its title and the colors.
        // The success toast appears only after the player's end-of-switch callback.
        service.switchDefinition("FHD");
        assertEquals("[FHD]", playerAndBar.switches.toString());
        assertEquals("Blu-ray", playerAndBar.summary);
        assertNotNull(playerAndBar.colors);
        playerAndBar.listeners.get(0).onInputStreamEndSwitchDefinition();
        assertEquals("已成功切换至 Blu-ray", ShadowToast.getTextOfLatestToast());

        // A second switch straight after is refused with a toast, and no switch is recorded.
        service.switchDefinition("SD");
        assertEquals("不要切换的太快哦", ShadowToast.getTextOfLatestToast());
        assertEquals("[FHD]", playerAndBar.switches.toString());
    }

    @Test
    public void failedDefinitionSwitchGoesBackToThePlayingOneAndLagOffersTheNextLower() {
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.definition = DEFINITIONS;
        PreloadingCache.getInstance().storeValue(COURSE, LESSON, preloading);
        // Both lag tests turn on claritySwitchV2 before the room opens.
        initRoom.studentTplConf.styleConfigDTO.claritySwitchV2 = new StyleConfigDTO.SwitchConf();
        initRoom.studentTplConf.styleConfigDTO.claritySwitchV2.showSwitch_v2 = 1;
        openLiveRoom();
        PlayerAndBar playerAndBar = new PlayerAndBar().install();
        new DefinitionToastComponentServiceImpl(ComponentServiceManager.getComponentService()).install();
        MixPlayerDefinitionServiceImpl service = new MixPlayerDefinitionServiceImpl(ComponentServiceManager.getComponentService(), COURSE, LESSON).install();
        PlayerListener player = playerAndBar.listeners.get(0);

        service.switchDefinition("SD");
        // Reporting a failed switch with the high definition puts the summary back to 720P and
        // shows the failure toast.
        player.onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition.DEFINITION_HIGH);
        assertEquals("720P", playerAndBar.summary);
        assertEquals("清晰度切换失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // When the player reports lag, the toast suggests Standard, the entry after the playing HD
        // in DEFINITIONS.
        player.onInputStreamNeedSwitchDefinition();
        assertEquals("当前网络不佳，建议切换至 Standard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lagInALessonWithoutDefinitionsShowsThePlainTip() {
        // No definitions are preloaded, so the lag tip has no definition to suggest.
        PreloadingCache.getInstance().storeValue(COURSE, LESSON, new TeachingPreloading());
        initRoom.studentTplConf.styleConfigDTO.claritySwitchV2 = new StyleConfigDTO.SwitchConf();
        initRoom.studentTplConf.styleConfigDTO.claritySwitchV2.showSwitch_v2 = 1;
        openLiveRoom();
        PlayerAndBar playerAndBar = new PlayerAndBar().install();
        new DefinitionToastComponentServiceImpl(ComponentServiceManager.getComponentService()).install();
        new MixPlayerDefinitionServiceImpl(ComponentServiceManager.getComponentService(), COURSE, LESSON).install();

        playerAndBar.listeners.get(0).onInputStreamNeedSwitchDefinition();
        assertEquals("当前网络不佳", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saleBubbleShowsWhenTheLessonRecommendsAndOpensTheRecommendedPage() {
        // The recommendSwitch config carries the page URL; the room installs the bubble service
        // itself, which is fetched below through the manager.
        TeachingInitroom.SwitchConfigItem recommend = new TeachingInitroom.SwitchConfigItem();
        recommend.name = "recommendSwitch";
        recommend.status = 1;
        recommend.configVal = "{\"recommend\":\"https://sale.invalid/course\"}";
        initRoom.switchConfig.add(recommend);
        ViewGroup root = openLiveRoom();
        SellBubbleComponentServiceImpl service = ComponentServiceManager.getInstance().getService(SellBubbleComponentServiceImpl.class);
        View bubble = root.findViewById(R.id.live_sell_bubble);
        assertEquals(View.VISIBLE, bubble.getVisibility());

        bubble.performClick();
        assertEquals(View.GONE, bubble.getVisibility());
        // The URL gets the course id, the lesson id and from=1 appended.
        assertEquals("https://sale.invalid/course?courseId=51&lessonId=52&from=1",
                shadowOf((android.webkit.WebView) root.findViewById(R.id.live_sell_recommend)).getLastLoadedUrl());

        // Closing the recommendation removes its WebView and shows the bubble again; hide then
        // hides the bubble.
        service.closeRecommend();
        assertNull(root.findViewById(R.id.live_sell_recommend));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        service.hide();
        assertEquals(View.GONE, bubble.getVisibility());
    }

    /**
     * Installs the real control bar over root for this course and lesson.
     */
    private MixControlBarComponentServiceImpl openControlBar(ViewGroup root) {
        return new MixControlBarComponentServiceImpl(ComponentServiceManager.getComponentService(), new MvpVideoPlayerPresenter(), root,
                new UserStatusManager(), COURSE, LESSON, false).install();
    }

    @Test
    public void controlBarShowsTheLessonsButtonsClockAndDefinitionAndPlaysAtThePickedSpeed() {
        // isliveConf type 0, full screen switched off and the speed switch on, all set before the
        // room opens.
        StyleConfigDTO style = initRoom.studentTplConf.styleConfigDTO;
        style.isliveConf = new StyleConfigDTO.SwitchConf();
        style.isliveConf.type = 0;
        style.fullScreenConfig = new StyleConfigDTO.SwitchConf();
        style.fullScreenConfig.showSwitch = 0;
        style.speedSwitch = new StyleConfigDTO.SwitchConf();
        style.speedSwitch.showSwitch = 1;
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.definition = DEFINITIONS;
        PreloadingCache.getInstance().storeValue(COURSE, LESSON, preloading);
        ViewGroup root = openLiveRoom();
        PlayerAndBar player = new PlayerAndBar().install();
        openControlBar(root);
        new MixPlayerDefinitionServiceImpl(ComponentServiceManager.getComponentService(), COURSE, LESSON).install();

        assertEquals(View.VISIBLE, root.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.btn_pause_resume).getVisibility());
        assertEquals(View.GONE, root.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.iv_control_bar_full_screen).getVisibility());
        assertEquals("720P", ((TextView) root.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.tv_control_bar_definition)).getText().toString());
        // Each recorded listener gets a 65000 ms time update; the bar shows 01:05 and the seek
        // bar's progress is 65.
        for (PlayerListener listener : player.listeners) {
            listener.onTimeUpdate(65_000, false);
        }
        assertEquals("01:05", ((TextView) root.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.tv_control_bar_time)).getText().toString());
        SeekBar seek = seekWidget(root);
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals(65, seek.getProgress());

        TextView speed = root.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.tv_control_bar_speed);
        speed.performClick();
        // The speed menu is taken as the last child added to root after the click; its fourth
        // entry, at index 3, sets speed 1.5 and the label "1.5X".
        LinearLayout speeds = (LinearLayout) root.getChildAt(root.getChildCount() - 1);
        speeds.getChildAt(3).performClick();
        assertEquals(1.5f, player.speed, 0f);
        assertEquals("1.5X", speed.getText().toString());
    }

    @Test
    public void lessonPlayingAsLiveRunsNoBarClockAndHidesTheSeekBarUntilDebugShowsIt() {
        StyleConfigDTO style = initRoom.studentTplConf.styleConfigDTO;
        style.isliveConf = new StyleConfigDTO.SwitchConf();
        // With isliveConf type 1, only one player listener is registered after the bar is
        // installed, and the seek bar stays gone until the debug call.
        style.isliveConf.type = 1;
        ViewGroup root = openLiveRoom();
        PlayerAndBar player = new PlayerAndBar().install();
        MixControlBarComponentServiceImpl bar = openControlBar(root);
        assertEquals(1, player.listeners.size());
        assertEquals(View.GONE, seekWidget(root).getVisibility());

        bar.debugForceVisibleSeekBarForLbp();
        assertEquals(View.VISIBLE, seekWidget(root).getVisibility());
    }

    /**
     * The seek widget is the first child of the bar's bottom top layer.
     */
    private static SeekBar seekWidget(ViewGroup root) {
        ViewGroup topLayer = root.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.ll_mvp_control_bar_bottom_topLayer);
        return (RecordSeekWidget) topLayer.getChildAt(0);
    }
}
