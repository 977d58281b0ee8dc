package com.dradenor.coding.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.syronix.airclass.ShadowMMKV;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.course_ai.player.AiPlayerService;
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.service.menu.IAiMenuService;
import com.syronix.airclass.services.ServiceManager;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback;
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The Unity build interaction in the AI room: the 38501 signal of a downloaded build opens its
 * step view over the room, the student builds it step by step and submits it, and the view closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UnityServiceTest {
    private static final long COURSE = 31L;
    private static final long LESSON = 32L;
    private static final long TID = 501L;
    private static long msgId = 38500;
    private ActivityController<LiveAiProcessActivity> room;
    private FrameLayout container;
    private LoopbackHost host;
    private String submitAnswer = "{\"status\":1,\"creditClerk\":3}";

    @Before
    public void setUp() throws Exception {
        LaunchInitializer.initialize();
        // Each test's application is a new process: its launch (which tracks the top screen) runs again.
        BaseApplication.HAS_INIT = false;
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreateInit();
        host = new LoopbackHost(path -> path.endsWith("/submit") ? submitAnswer : "{\"isSubmit\":false}");
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = COURSE;
        info.roomInfo.lessonId = LESSON;
        info.roomInfo.liveRoomId = 33L;
        RoomInfoCache.INSTANCE.storeValue(COURSE, LESSON, info);
        // Group-room tests of this sandbox leave their room open, holding the rooms' shared courseware layer.
        FrameLayout layer = ContainerManager.getInstance().getContent();
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        room = Robolectric.buildActivity(LiveAiProcessActivity.class,
                new Intent().putExtra("courseId", COURSE).putExtra("lessonId", LESSON)).setup();
        // The room's fragment installs the service over the room's native interact layer; its back
        // press leaves the room.
        container = ComponentServiceManager.getInstance().getService(IRoomContainerService.class).getNaInteractContainer();
        // The room takes signals once entered; the build signal waits for no video delay here.
        SignalMessageDispatcher.getInstance().init(null);
        SignalMessageDispatcher.getInstance().setDelaySeconds(-1, false, "test");
        new DownloadedResources(ComponentServiceManager.getComponentService()).install();
    }

    @After
    public void tearDown() {
        SignalMessageDispatcher.getInstance().setDelaySeconds(5, false, "test");
        SignalMessageDispatcher.getInstance().release();
        room.pause().stop().destroy();
        ComponentServiceManager.getInstance().release();
        host.stop();
    }

    @Test
    public void buildSignalOpensTheStepViewAndTheSubmittedBuildClosesIt() throws Exception {
        AiPlayerService player = (AiPlayerService) ComponentServiceManager.getInstance().getService(IAIPlayService.class);
        open(2);
        assertTrue(host.requests.toString(), host.requests.get(host.paths.indexOf("/interactproxy/api/recover")).contains("interactId=9001"));
        assertEquals("Robot arm", text(R.id.tv_unity_home_title));
        buildToTheLastStep();
        assertEquals("Robot arm 搭建成功", text(R.id.tv_build_success_title));

        tap(R.id.btn_build_success_submit);
        // While the build is sent, the room's video shows its loading view.
        assertTrue(player.isVideoLoading());
        await(() -> container.getChildCount() == 0);
        assertFalse(player.isVideoLoading());
        // The closed build hands on to the room: no question is left, so its video goes on.
        assertEquals(Boolean.TRUE, AiPlayerViewModel.Companion.get(room.get()).getInteractQuestionUnLock().getValue());
        String submit = host.requests.get(host.paths.indexOf("/interactproxy/api/submit"));
        assertTrue(submit, submit.contains("interactId=9001") && submit.contains("%22tid%22%3A" + TID));
    }

    @Test
    public void aSecondTapOnSubmitWhileTheBuildIsSentSendsItOnce() throws Exception {
        open(2);
        buildToTheLastStep();
        tap(R.id.btn_build_success_submit);
        // The second tap comes before the answer to the first.
        tap(R.id.btn_build_success_submit);
        await(() -> container.getChildCount() == 0);
        // A second request would have reached the host by now.
        Thread.sleep(1000);
        assertEquals(1, host.paths.stream().filter("/interactproxy/api/submit"::equals).count());
    }

    @Test
    public void backInTheStepViewAsksAndTheConfirmLeavesTheRoom() throws Exception {
        open(2);
        tap(R.id.btn_unity_back);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> confirm = new ArrayList<>();
        dialog.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(room.get().isFinishing());
        confirm.get(0).performClick();
        assertTrue(room.get().isFinishing());
    }

    @Test
    public void theBuildsMenuButtonOpensTheRoomsMenu() throws Exception {
        open(2);
        // The menu takes no second press within its fast-click window, whose last press outlives a
        // test (the test clock starts anew): that press lies behind the window here.
        FastClickUtils.isFastClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tap(R.id.btn_unity_menu);
        assertTrue(ComponentServiceManager.getInstance().getService(IAiMenuService.class).isShowing());
    }

    @Test
    public void aBuildShowsItsResultOnlyWhenTheLessonsNewInteractionResultIsOn() {
        IAi3dService room3d = ServiceManager.getInstance().getService(IAi3dService.class);
        assertFalse(room3d.isShowFeedback(9001L));
        LiveAiRoomInfo.RoomSwitchConfig result = new LiveAiRoomInfo.RoomSwitchConfig();
        result.name = "isNewInteractResult";
        result.status = 1;
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.switchConfig.add(result);
        RoomInfoCache.INSTANCE.storeValue(COURSE, LESSON, info);
        try {
            assertTrue(room3d.isShowFeedback(9001L));
        } finally {
            RoomInfoCache.INSTANCE.storeValue(COURSE, LESSON, null);
        }
    }

    @Test
    public void aSubmitTheServerRefusesKeepsTheBuildOpenToSubmitAgain() throws Exception {
        submitAnswer = "{\"status\":0}";
        open(2);
        buildToTheLastStep();
        tap(R.id.btn_build_success_submit);
        await(() -> host.paths.contains("/interactproxy/api/submit"));
        await(() -> "提交失败，请重新提交~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aBuildOfAnotherTypeOpensTheFirstBuildViewWhoseLastStepOffersTheCompleteButton() throws Exception {
        open(1);
        tap(R.id.tvStartBuild);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(container.findViewById(R.id.btnPre).isEnabled());
        assertEquals(View.GONE, container.findViewById(R.id.tvBuildComplete).getVisibility());
        // The step clip starts with the sample: a press while it plays pauses it, the next one moves on.
        tap(R.id.btnNext);
        tap(R.id.btnNext);
        assertTrue(container.findViewById(R.id.btnPre).isEnabled());
        assertEquals(View.VISIBLE, container.findViewById(R.id.tvBuildComplete).getVisibility());
    }

    @Test
    public void aBuildWhosePackageIsMissingOpensNothing() throws Exception {
        send();
        await(() -> host.paths.contains("/interactproxy/api/recover"));
        await(() -> "请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, container.getChildCount());
    }

    /** The build of the given type is downloaded and its signal comes: its view opens. */
    private void open(int type) throws Exception {
        writeConfig(type);
        send();
        await(() -> container.getChildCount() == 1);
    }

    /** Starts the build; after the sample it goes to the second, last step and taps it done. */
    private void buildToTheLastStep() throws InterruptedException {
        tap(R.id.btn_unity_build);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("1/2", text(R.id.tv_unity_seek_progress));
        tap(R.id.li_step3_next_view);
        assertEquals("2/2", text(R.id.tv_unity_seek_progress));
        tap(R.id.li_step3_next_view);
    }

    private void writeConfig(int type) throws Exception {
        File dir = new File(DownPathConfig.get3DUnityPath(COURSE, LESSON, TID));
        dir.mkdirs();
        Files.write(new File(dir, "config.json").toPath(), ("{\"type\":" + type + ",\"project\":\"Robot arm\",\"stepNum\":2,"
                + "\"model\":\"model.png\",\"video\":\"steps.mp4\",\"frames\":[{\"start\":0,\"end\":0,\"image\":\"f0.png\","
                + "\"parts\":[{\"name\":\"gear\",\"num\":2,\"image\":\"gear.png\"}]},{\"start\":0,\"end\":3,\"image\":\"f1.png\"}],"
                + "\"components\":[{\"partName\":\"gear\",\"parts\":[{\"name\":\"gear\",\"num\":2,\"image\":\"gear.png\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send() {
        LcsModel signal = new LcsModel();
        signal.sign_no = 38501;
        signal.data = "{\"tid\":" + TID + ",\"interactid\":9001}";
        signal.msg_id = msgId++;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap of the student's: the view takes no second tap within 200 ms. */
    private void tap(int id) throws InterruptedException {
        Thread.sleep(250);
        container.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The room's split-resource service, with the build's package already downloaded. */
    private static final class DownloadedResources extends AbsComponentService implements IMixSplitResLoadComponentService {
        DownloadedResources(ControllerProvider provider) {
            super(provider);
        }

        public boolean checkNeedDownInClass(long courseId, long lessonId, long tid) {
            return false;
        }

        public void startDownByTid(long tid, LcsModel signal, int from, ILoadSuccessCallback callback) {
        }

        public void showLoading() {
        }

        public void dismissLoading() {
        }

        public void dismissAllView() {
        }
    }
}
