package com.dradenor.yike.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.AbsContainerSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.ChatOnWallSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.NaAnswerOnWallConsumer;
import com.dradenor.yike.mvp.container.consumer.NaWriteOnWallSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareContainerSignalMessageConsumer;
import com.dradenor.yike.mvp.plugin.groupappearance.GroupAppearanceConsumer;
import com.dradenor.yike.mvp.plugin.groupappearance.bubble.BubblePlugin;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearInfo;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;
import com.dradenor.yike.mvp.plugin.lottie.MixLottiePlugin;
import com.dradenor.yike.mvp.common.component.OwnerAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.own.MixOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.hx.service.HxGroupStudentsComponentServiceImpl;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import org.json.JSONObject;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUpComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.mix.change.banxue.BanxueChangeRoomComponentServiceImpl;
import com.dradenor.yike.ai.teaching.service.ChivoxComponentService;
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.assist.AssistOnlineComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.service.ExitLiveRoomComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service.LessonRecommendComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ForceLogoutComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.LogoutComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.XQSinglePraiseComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.sellbubble.SellBubbleComponentServiceImpl;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.airclass.R;
import com.syronix.airclass.live.plugin.lcs.RoomLongConnection;
import com.syronix.airclass.live.plugin.lcs.config.SignalConfig;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.screen.change.TeacherChangeParser;
import com.dradenor.yike.screen.plugin.bar.ScreenMediaControllerPlugin;
import com.dradenor.yike.screen.plugin.bar.module.ControllerInfo;
import com.dradenor.yike.screen.plugin.bar.module.more.ScreenMoreBtnPlugin;
import com.dradenor.yike.screen.data.LiveRoomCommonData;
import com.dradenor.yike.screen.plugin.stat.StatHelper;
import com.dradenor.yike.screen.plugin.video.input.VideoPlayerRequester;
import com.dradenor.yike.screen.plugin.videoui.ScreenLiveUiPlugin;
import com.dradenor.yike.screen.plugin.videoui.VideoUiPluginInfo;
import com.dradenor.yike.screen.plugin.videoui.input.ScreenLiveUiRequester;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;
import com.syronix.airclass.live.plugin.intelligentconcern.manager.IntelligentConcernManager;
import com.syronix.airclass.live.plugin.intelligentconcern.model.PopupMessage;
import com.syronix.airclass.live.plugin.ligutre.LigatureDragPlugin;
import com.syronix.airclass.live.plugin.ligutre.LigatureMessageHandler;
import com.syronix.airclass.live.plugin.ligutre.data.model.LigatureConfig;
import com.syronix.airclass.live.plugin.ligutre.exercise.plugin.ExercisePlugin;
import com.syronix.airclass.live.plugin.questioncard.QuestionCardParser;
import com.syronix.airclass.live.plugin.questioncard.QuestionCardPlugin;
import com.syronix.airclass.live.plugin.questioncard.model.data.LiveQuestionCardData;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuMessageHandler;
import com.syronix.airclass.live.plugin.voicedanmu.request.DanmuRequest;

/**
 * The live classroom of a lesson. It is opened with the lesson's course and lesson ids, shows the
 * course's name and the teacher of the live room that the student sits in, and moves to another
 * live room of the lesson when the class-switch signal names one. While it is open it records the
 * student's study time (StatHelper), from the moment the room was entered. Its video UI
 * (ScreenLiveUiPlugin) lays out the teacher's stream, the teacher's avatar and the live chat beside it.
 * The group room's component services live in it (installGroupServices) and reach it as their IActivity.
 */
public class LiveRoomActivity extends AbsLiveRoomActivity implements ScreenLiveUiRequester, VideoPlayerRequester,
        ScreenMoreBtnPlugin.MorePopupCallback, IActivity {
    /** The design size of the teacher's avatar column (on a 1280-wide screen). */
    private static final int AVATAR_WIDTH = 320;
    private static final int AVATAR_HEIGHT = 180;
    private static final Logger L = new Logger("LiveRoomActivity", true);
    private static final String INPUT_COURSE_ID = "courseId";
    private static final String INPUT_LESSON_ID = "lessonId";

    private LiveRoomData data;
    private TeacherChangeParser teacherChangeParser;
    private StatHelper statHelper;
    private long enterTime;
    private ScreenLiveUiPlugin liveUiPlugin;
    private ScreenMediaControllerPlugin controller;
    private LiveRoomPresenter presenter;
    private DanmuChatPlugin danmuChatPlugin;
    private DanmuMessageHandler danmuMessageHandler;
    private ScreenMoreBtnPlugin moreBtnPlugin;
    private LigatureDragPlugin ligaturePlugin;
    private LigatureMessageHandler ligatureHandler;
    private QuestionCardPlugin questionCardPlugin;
    private QuestionCardParser questionCardParser;
    private CourseWareContainerSignalMessageConsumer courseWareConsumer;
    private List<AbsContainerSignalConsumer> containerConsumers;
    private GroupAppearanceConsumer groupAppearanceConsumer;
    private SignalConsumer ownScoreConsumer;
    private IntelligentConcernManager concernManager;
    private IntelligentConcernToastView concernToast;
    private final RoomLongConnection longConnection = new RoomLongConnection();

    public static Intent createIntent(Context context, long courseId, long lessonId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(INPUT_COURSE_ID, courseId);
        intent.putExtra(INPUT_LESSON_ID, lessonId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new LiveRoomData(getIntent().getLongExtra(INPUT_COURSE_ID, 0L),
                getIntent().getLongExtra(INPUT_LESSON_ID, 0L));
        setContentView(R.layout.live_room_activity);
        RoomData2 room = RoomData2.load(data.courseId, data.lessonId);
        if (room.courseInfo != null) {
            setTitleText(room.courseInfo.courseName);
        }
        showRoom(room.roomInfo);
        enterTime = ServerTimeUtils.getServerTimeMillis();
        statHelper = new StatHelper(data.courseId, data.lessonId, enterTime, data.liveRoomId);
        startSignals();
        ViewGroup content = findViewById(android.R.id.content);
        controller = new ScreenMediaControllerPlugin(this, content, PluginType.LIVE_LESSON, view -> liveUiPlugin.showChatRoom(view));
        presenter = new LiveRoomPresenter(controller);
        // the control bar's more menu: classroom convention, eye protection, clarities
        moreBtnPlugin = new ScreenMoreBtnPlugin(this, controllerInfo(room), this);
        findViewById(R.id.live_controller_more).setOnClickListener(view -> moreBtnPlugin.showMoreBtn());
        liveUiPlugin = new ScreenLiveUiPlugin(this, content,
                videoUiInfo(room), this, this);
        // the room's danmu: the teacher's signals open and feed it, and the student's sent chat shows in it
        danmuChatPlugin = new DanmuChatPlugin(this, new DanmuRequest());
        liveUiPlugin.setDanmuChatPlugin(danmuChatPlugin);
        danmuMessageHandler = new DanmuMessageHandler(danmuChatPlugin);
        SignalMessageDispatcher.getInstance().addConsumer(danmuMessageHandler);
        // the teacher's matching exercise (31035 opens it, 31037 closes it); it closes the more menu
        ligaturePlugin = new LigatureDragPlugin(new ExercisePlugin(this, data.courseId, data.lessonId,
                PluginType.LIVE_LESSON, data.liveRoomId, null),
                new LigatureConfig(moreBtnPlugin::closeMoreBtn, moreBtnPlugin::isShowEyeProtect));
        ligatureHandler = new LigatureMessageHandler(ligaturePlugin);
        SignalMessageDispatcher.getInstance().addConsumer(ligatureHandler);
        // the teacher's question card (31006 shows it, 31007 closes it)
        questionCardPlugin = QuestionCardPlugin.create(new QuestionCardInfo(this, PluginType.LIVE_LESSON,
                data.courseId, data.lessonId), new LiveQuestionCardData(content));
        questionCardParser = new QuestionCardParser(questionCardPlugin);
        SignalMessageDispatcher.getInstance().addConsumer(questionCardParser);
        startConcern(content);
        installGroupServices();
        startGroupPlugins();
    }

    /**
     * Installs the group room's component services that a live room holds, in this room: the
     * signal service first, as the others register their consumers through it. They leave with
     * the room's lifecycle.
     */
    private void installGroupServices() {
        ViewGroup content = findViewById(android.R.id.content);
        ControllerProvider provider = ComponentServiceManager.getComponentService().getProvider(this);
        new ComponentSignalServiceImpl(provider).install();
        UserStatusManager users = roomUsers();
        OwnerAvatarComponent ownSeat = new OwnerAvatarComponent(this);
        content.addView(ownSeat);
        new MixOwnerComponentServiceImpl(provider, presenter.getVideoPresenter(), ownSeat, users, data.courseId, data.lessonId).install();
        new HxGroupStudentsComponentServiceImpl(provider, content, users).install();
        new LessonRecommendComponentServiceImpl(provider, content, data.courseId, data.lessonId).install();
        new AssistOnlineComponentServiceImpl(provider, content, data.courseId, data.lessonId).install();
        new LogoutComponentServiceImpl(provider, data.courseId, data.lessonId).install();
        new ExitLiveRoomComponentServiceImpl(provider, data.courseId, data.lessonId).install();
        new ForceLogoutComponentServiceImpl(provider, data.courseId, data.lessonId).install();
        // the praise's session type and mode are read by nothing
        new XQSinglePraiseComponentServiceImpl(provider, content, data.courseId, data.lessonId, 0, 0).install();
        new BanxueChangeRoomComponentServiceImpl(provider, this).install();
        new SellBubbleComponentServiceImpl(provider, content, content, data.lessonId, data.courseId).install();
        new IMCHandsUpComponentService(provider, data.liveRoomId, data.lessonId).install();
        new AiBxComponentServiceImpl(provider).install();
        // the speech evaluation that the room's pages start and stop (TKEvaluating*), as in the AI room
        new ChivoxComponentService(provider, "" + data.courseId, "" + data.lessonId).install();
    }

    /**
     * The room's users as the group room's services see them: the student here is the signed-in
     * user, whose total score the credits signal (31027) carries.
     */
    private UserStatusManager roomUsers() {
        UserStatusManager users = new UserStatusManager();
        LiveUserInfo signedIn = AppVersion.getInstance().getUserInfo();
        UserStatusManager.UserItem own = new UserStatusManager.UserItem();
        own.uid = signedIn.uid;
        own.name = AppVersion.getInstance().getStudentName();
        own.avatar = signedIn.avatar;
        users.setOwnUserInfo(own);
        ownScoreConsumer = new SignalConsumer() {
            @Override
            public int[] getRegisterCode() {
                return new int[]{31027};
            }

            @Override
            public void consumeMessage(int signNo, JSONObject jsonData) {
                if (jsonData != null) {
                    users.updateOwnScore(jsonData.optInt("totalScore", 0));
                }
            }
        };
        ownScoreConsumer.register();
        return users;
    }

    /**
     * The group room's own handlers over the room: the courseware's container layer (its signals
     * 34000-35999 through the courseware interceptor to the walls' consumers), the group's
     * appearance and the teacher's effect animations (these go with the room's lifecycle).
     */
    private void startGroupPlugins() {
        ViewGroup content = findViewById(android.R.id.content);
        ContainerManager containers = ContainerManager.getInstance();
        containers.courseId = data.courseId;
        containers.lessonId = data.lessonId;
        containers.detachContent();
        content.addView(containers.getContent());
        courseWareConsumer = new CourseWareContainerSignalMessageConsumer();
        CourseWareContainerSignalMessageConsumer.registerSignalConsumer(courseWareConsumer);
        containerConsumers = Arrays.asList(new ChatOnWallSignalConsumer(containers),
                new NaAnswerOnWallConsumer(containers), new NaWriteOnWallSignalConsumer(containers));
        for (AbsContainerSignalConsumer consumer : containerConsumers) {
            consumer.register();
        }
        RoomData2 room = RoomData2.load(data.courseId, data.lessonId);
        String groupName = room.studentInfo != null ? room.studentInfo.groupInfos.groupName : "";
        groupAppearanceConsumer = new GroupAppearanceConsumer(new GroupStateManager(content, new GroupAppearInfo(groupName)),
                new BubblePlugin(content));
        groupAppearanceConsumer.register();
        FrameLayout effects = new FrameLayout(this);
        content.addView(effects);
        new MixLottiePlugin(this, effects, new MixLottiePlugin.Companion.LottieRequest() {
            /** The live room is split (the stream beside the chat): its courseware never fills the screen. */
            @Override
            public boolean isFull() {
                return false;
            }

            @Override
            public boolean isRelease() {
                return isFinishing() || isDestroyed();
            }
        });
    }

    /**
     * Loads the lesson's intelligent concern (its stored rules and the student's answers so far):
     * each exercise that a page reports finished (webExerciseFinish) is recorded, and the tip that
     * the rules choose for it shows over the room after the tip's delay.
     */
    private void startConcern(ViewGroup content) {
        concernToast = new IntelligentConcernToastView(content);
        concernManager = IntelligentConcernManager.getInstance(data.lessonId);
        concernManager.load();
        concernManager.setListener(answer -> {
            PopupMessage tip = concernManager.onExerciseEnd(concernManager.recordAnswer(answer));
            if (tip != null) {
                postDelayed(() -> concernToast.show(tip.content), tip.delayTime * 1000L);
            }
        });
    }

    /** What the video UI shows: the split room with its chat, set up from the lesson's room data. */
    private VideoUiPluginInfo videoUiInfo(RoomData2 room) {
        VideoUiPluginInfo info = new VideoUiPluginInfo();
        info.courseId = data.courseId;
        info.lessonId = data.lessonId;
        info.liveRoomId = data.liveRoomId;
        info.splitScreenSwitch = 1;
        info.avatarWidth = AVATAR_WIDTH;
        info.avatarHeight = AVATAR_HEIGHT;
        if (room.appConfig != null) {
            info.chatInterval = room.appConfig.chat.chatInterval;
            info.chatWordCount = room.appConfig.chat.chatWordCount;
            for (TeachingInitroom.RoomInfoItem.HotWordItem item : room.appConfig.hotWord) {
                info.hotword.add(item.word);
            }
        }
        return info;
    }

    /** What the control bar's more menu shows of the lesson. */
    private ControllerInfo controllerInfo(RoomData2 room) {
        ControllerInfo info = new ControllerInfo();
        info.courseId = data.courseId;
        info.lessonId = data.lessonId;
        info.productType = PluginType.LIVE_LESSON;
        info.conventionTxt = room.appConfig != null ? room.appConfig.conventionTxt : "";
        return info;
    }

    /** The student chose a clarity of the stream in the more menu: the menu marks it. */
    @Override
    public void changeClarity(int index) {
        LiveRoomCommonData.clarityCheckedIndex = index;
        moreBtnPlugin.clarityChanged(index);
    }

    /** The live room has no course recommendation (LiveRoomCommonData.hasRecommend stays 0). */
    @Override
    public void showRecommendCourse() {
        L.d("showRecommendCourse", "no recommendation in the live room");
    }

    @Override
    public void showController() {
        controller.showSelf();
    }

    @Override
    public LiveRoomPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showSignInView(int videoWidth) {
        L.d("showSignInView", "video width " + videoWidth);
    }

    /** The chat takes the room's signals that it names. */
    @Override
    public void registerChatRoom(ChatRoomFragment chatRoom, int[] signalCodes) {
        for (int code : signalCodes) {
            SignalMessageDispatcher.getInstance().registerReceiver(code, false, chatRoom);
        }
    }

    @Override
    public void showAndHideController() {
        controller.showAndHide();
    }

    @Override
    public int getControllerIndex() {
        return ((ViewGroup) findViewById(android.R.id.content)).indexOfChild(controller.getBarView());
    }

    @Override
    public void screenShot(Bitmap bitmap, long mediaTimeStamp) {
    }

    /**
     * Opens the room's signal dispatch for this lesson and room (until then signals wait), with
     * delay and dedup handling, and takes the class-switch signal.
     */
    private void startSignals() {
        SignalConfig signalConfig = new SignalConfig();
        signalConfig.courseId = data.courseId;
        signalConfig.lessonId = data.lessonId;
        signalConfig.liveRoomId = data.liveRoomId;
        signalConfig.bizType = 2;
        signalConfig.sceneType = 1;
        SignalMessageDispatcher.getInstance().setDelayEnabled(true).setDedupEnabled(true).init(signalConfig);
        teacherChangeParser = new TeacherChangeParser(this);
        SignalMessageDispatcher.getInstance().addConsumer(teacherChangeParser);
    }

    @Override
    public LiveRoomData getData() {
        return data;
    }

    @Override
    public LiveBaseActivity getContext() {
        return this;
    }

    /** Moves the student to the live room of the lesson that the switch names. */
    public void changeClassRoom(long courseId, long lessonId, SwitchBean switchBean) {
        L.e("changeClass", "change to live room " + switchBean.toLiveRoomId);
        RoomData2 room = RoomData2.load(courseId, lessonId);
        for (TeachingInitroom.RoomInfoItem item : room.initRoom.roomInfo) {
            if (item.liveRoomId == switchBean.toLiveRoomId) {
                showRoom(item);
                statHelper.onChange(courseId, lessonId, enterTime, item.liveRoomId);
                return;
            }
        }
        L.e("changeClass", "no live room " + switchBean.toLiveRoomId + " in the lesson");
    }

    private void showRoom(TeachingInitroom.RoomInfoItem roomInfo) {
        TextView teacherName = findViewById(R.id.live_room_teacher_name);
        if (roomInfo == null) {
            teacherName.setText("");
            return;
        }
        data.liveRoomId = roomInfo.liveRoomId;
        teacherName.setText(roomInfo.teacherName);
        // the room's signals come over the long connection of its stream, and those addressed to it pass
        SignalMessageDispatcher.getInstance().setLiveRoomId(roomInfo.liveRoomId);
        longConnection.open(roomInfo.streamRoomId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        statHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        statHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        statHelper.onStop(isChangingConfigurations());
    }

    @Override
    protected void onDestroy() {
        ownScoreConsumer.unregister();
        // the group room's handlers (startGroupPlugins); the effects go with the lifecycle
        groupAppearanceConsumer.unregister();
        for (AbsContainerSignalConsumer consumer : containerConsumers) {
            consumer.unregister();
        }
        SignalMessageDispatcher.getInstance().removeConsumer(courseWareConsumer);
        ContainerManager.getInstance().release();
        ((ViewGroup) findViewById(android.R.id.content)).removeView(ContainerManager.getInstance().getContent());
        liveUiPlugin.getVideoPresenter().release();
        liveUiPlugin.release();
        SignalMessageDispatcher.getInstance().removeConsumer(ligatureHandler);
        ligaturePlugin.release();
        SignalMessageDispatcher.getInstance().removeConsumer(questionCardParser);
        questionCardPlugin.release();
        concernManager.setListener(null);
        concernToast.release();
        moreBtnPlugin.releaseMoreBtn();
        controller.release();
        SignalMessageDispatcher.getInstance().removeConsumer(danmuMessageHandler);
        danmuChatPlugin.release();
        statHelper.release();
        SignalMessageDispatcher.getInstance().removeConsumer(teacherChangeParser);
        longConnection.close();
        SignalMessageDispatcher.getInstance().release();
        if (ComponentServiceManager.getInstance().getContext() == this) {
            ComponentServiceManager.getInstance().release();
        }
        super.onDestroy();
    }
}
