/*
 * Builds the AI lesson room screen. The fragment reads the room data from its host activity in
 * onCreate. initView then installs a container service over the root layout and, when room data is
 * present, registers a fixed set of component services with the shared ComponentServiceManager.
 * Each service gets the course, lesson and live room ids it needs and the container view it draws
 * into. Apart from the container service, no service is kept in a field; callbacks fetch the
 * player, loading and logout services from the same manager when they fire. Every way out of the
 * room ends in exitRoom: the interactive view's back press, the logout confirmation and the
 * finish-class exit button.
 */
package com.dradenor.course_ai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.LoadMoreEvent;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.progresstrack.ProgressTracker;
import com.syronix.airclass.live.session.LiveSessionManager;
import com.syronix.common.logger.Logger;
import com.dradenor.coding.unity.IOnInteractListener;
import com.dradenor.coding.unity.UnityServiceImpl;
import com.dradenor.course_ai.container.AiContainerComponentServiceImpl;
import com.dradenor.course_ai.container.AiSplitResLoadComponentServiceImpl;
import com.dradenor.course_ai.net.NetDialogServiceImpl;
import com.dradenor.course_ai.player.AiPlayerService;
import com.dradenor.course_ai.player.AiRoomPlayerServiceImpl;
import com.dradenor.course_ai.player.controller.AiControllerBarServiceImpl;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.course_ai.service.aimodel.AIModelServiceImpl;
import com.dradenor.course_ai.service.finish.FinishClassInput;
import com.dradenor.course_ai.service.finish.FinishClassServiceImpl;
import com.dradenor.course_ai.service.finish.IFinishClassService;
import com.dradenor.course_ai.status.OnlineStatusReporter;
import com.dradenor.course_ai.service.interact.AICreditsAnimationComponentService;
import com.dradenor.course_ai.service.interact.AiInteractResultServiceImpl;
import com.dradenor.course_ai.service.interact.VirtualHumanPopupComponentService;
import com.dradenor.course_ai.service.logout.ForceLogoutServiceImpl;
import com.dradenor.course_ai.service.logout.LogOffClaasServiceImpl;
import com.dradenor.course_ai.service.menu.AiMenuServiceImpl;
import com.dradenor.course_ai.service.score.AiScoreComponentServiceImpl;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.course_ai.signal.AiSignalDriverContainerServiceImpl;
import com.dradenor.course_ai.utils.AIEvent;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.yike.ai.teaching.service.ChivoxComponentService;
import com.dradenor.yike.mvp.people.AudioSpeakDecodeService;
import com.dradenor.yike.mvp.people.AudioSpeakService;
import com.dradenor.yike.mvp.people.TxPeopleSpeakService;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;

public class LiveAiFragment<Act extends LoadMoreEvent> extends LiveBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger logger = new Logger("LiveAiFragment", true);
    /**
     * Set in initView from the layout's fl_root view. Every container the services draw into comes
     * from the container service built over it.
     */
    protected FrameLayout root;
    /**
     * The host activity, cast to LoadMoreEvent in onCreate. exitRoom and the finish-class input
     * take the Android activity from its getContext(), so this must be set before either runs.
     */
    LoadMoreEvent mActivity;
    /**
     * May be null when the host has no data. initView checks it before installing any service that
     * reads roomInfo.
     */
    private LiveAiRoomInfo roomData;
    /**
     * Built before the null check in initView, so it exists even when the room data is missing.
     * The install methods read their container views from it, so it must be set before
     * installService runs.
     */
    private IRoomContainerService containerService;
    /** The student's online state in the lesson: 1 while the room shows, 0 while it is away. */
    private OnlineStatusReporter statusReporter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // body. Every guarded method and callback below follows the same pattern with its own
        // number.
        if (PatchProxy.proxy(new Object[]{inflater, view, savedInstanceState}, this, changeQuickRedirect, false, 35074, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        root = (FrameLayout) findViewById(R.id.fl_root);
        // The container service receives roomData as it stands, possibly null, because it is built
        // before the check below.
        containerService = (IRoomContainerService) (new AiRoomContainerServiceImpl(ComponentServiceManager.getComponentService(), roomData, root))
                .install();
        // Missing room data shows a toast, finishes the host activity if it is still alive, and
        // skips every other service, since they all dereference roomData.roomInfo.
        if (roomData == null) {
            logger.e("initView", "当前直播间数据异常");
            ToastUtils.show("当前直播间数据异常");
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isDestroyed()) {
                logger.e("initView", "finish activity");
                activity.finish();
            }
            return;
        }
        installService();
    }

    /**
     * Runs only after initView has confirmed roomData is non-null. Each step creates a service and
     * calls install(). The callbacks wired here look other services up from the manager when they
     * fire, not when they are installed, so they can reach services registered later in this list.
     */
    private void installService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusReporter = new OnlineStatusReporter(roomData.roomInfo.lessonId, roomData.roomInfo.courseId, roomData.roomInfo.liveRoomId);
        initLoadingService();
        initSignalContainerService();
        initPlayerService();
        // This step also installs the finish-class service, from the end of initLogoutService.
        initLogoutService();
        initInteractResultService();
        initMenuService();
        initCocosContainerService();
        initSplitResLoadService();
        initNoNetWorkDialogService();
        installUnityService();
        initScoreService();
        initAISpeakService();
    }

    private void installUnityService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A back press in the interactive view leaves the room through exitRoom. The service draws
        // into the native interact container rather than the plain interact container.
        new UnityServiceImpl(ComponentServiceManager.getComponentService(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId, roomData.roomInfo.liveRoomId, new IOnInteractListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35093, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                exitRoom();
            }
        }, containerService.getNaInteractContainer()).install();
    }

    private void initScoreService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new AiScoreComponentServiceImpl(ComponentServiceManager.getComponentService(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId).install();
    }

    private void initNoNetWorkDialogService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new NetDialogServiceImpl(ComponentServiceManager.getComponentService()).install();
    }

    private void initSplitResLoadService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new AiSplitResLoadComponentServiceImpl(ComponentServiceManager.getComponentService(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId).install();
    }

    private void initSignalContainerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new AiSignalDriverContainerServiceImpl(ComponentServiceManager.getComponentService(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId).install();
    }

    private void initCocosContainerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fallback ids when the room info is missing
        long courseId = 123, lessonId = 123;
        if (roomData != null && roomData.roomInfo != null) {
            courseId = roomData.roomInfo.courseId;
            lessonId = roomData.roomInfo.lessonId;
        }
        // Shares the interact container with the virtual human popup that initAISpeakService
        // installs later.
        new AiContainerComponentServiceImpl(ComponentServiceManager.getComponentService(), containerService.getInteractContainer(), courseId, lessonId).install();
    }

    /**
     * Called only from initLogoutService. mActivity must already be set by onCreate, because its
     * context goes into the input. The lesson id comes before the course id here, unlike the
     * constructors of the other services.
     */
    private void initFinishClassService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FinishClassInput input = new FinishClassInput(mActivity.getContext(), roomData.roomInfo.lessonId, roomData.roomInfo.courseId, roomData.roomInfo.liveRoomId);
        new FinishClassServiceImpl(ComponentServiceManager.getComponentService(), input, new IFinishClassService.OnFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The end of class shows: the online state is no longer sent.
            @Override
            public void onShowSuccess() {
                statusReporter.setAfterClass(true);
            }

            @Override
            public void onShowError() {
            }

            @Override
            public void exitClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35094, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Leaving from the finish screen goes through the same exitRoom path as every
                // other exit.
                exitRoom();
            }

            @Override
            public void reviewLesson() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35095, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Review restarts playback through the player service fetched at click time. If no
                // player is registered, nothing happens.
                IAIPlayService aiPlayService = ComponentServiceManager.getComponentService().getService(IAIPlayService.class);
                if (aiPlayService != null) {
                    aiPlayService.playAgain();
                }
            }
        }).install();
    }

    private void initAISpeakService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Chivox service takes the ids as decimal strings, so course id 42 is passed as "42".
        // The other services here take the raw longs.
        new ChivoxComponentService(ComponentServiceManager.getComponentService(), "" + roomData.roomInfo.courseId, "" + roomData.roomInfo.lessonId).install();
        new AIModelServiceImpl(ComponentServiceManager.getComponentService(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId).install();
        new AudioSpeakService(ComponentServiceManager.getComponentService()).install();
        new AudioSpeakDecodeService(ComponentServiceManager.getComponentService()).install();
        // Draws into the same interact container used by the cocos container service.
        new VirtualHumanPopupComponentService(ComponentServiceManager.getComponentService(),
                containerService.getInteractContainer(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId).install();
        new AICreditsAnimationComponentService(ComponentServiceManager.getComponentService()).install();
        new TxPeopleSpeakService(ComponentServiceManager.getComponentService()).install();
    }

    /**
     * Reached from the interactive view's back press, the finish-class exit button and the logout
     * confirmation.
     */
    public void exitRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = mActivity.getContext();
        // An invalid activity turns the whole exit into a no-op: no progress report, no session
        // clear and no result.
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        IAIPlayService mAiPlayer = ComponentServiceManager.getComponentService().getService(IAIPlayService.class);
        if (mAiPlayer != null) {
            // The position is in milliseconds and is truncated to whole seconds, so 95,900 ms
            // reports 95. The label marks a normal exit, unlike the background label used in
            // onStop.
            ProgressTracker.getInstance().reportExit(-1, (int) (mAiPlayer.getCurrentPosition() / 1000), "正常退出");
        }
        LiveSessionManager.clear();
        Intent intent = new Intent();
        // The ids are read before finish, so roomData.roomInfo must be non-null here.
        intent.putExtra("live_class_lesson_id", roomData.roomInfo.lessonId);
        intent.putExtra("live_class_course_id", roomData.roomInfo.courseId);
        // The caller receives result code 8713 with the lesson and course ids as long extras.
        activity.setResult(8713, intent);
        activity.finish();
    }

    private void initMenuService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The menu draws into the index container and also needs the live room id.
        new AiMenuServiceImpl(ComponentServiceManager.getComponentService(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId, roomData.roomInfo.liveRoomId,
                containerService.getIndexContainer()).install();
    }

    private void initInteractResultService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes only the course and lesson ids and no container view.
        new AiInteractResultServiceImpl(ComponentServiceManager.getComponentService(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId).install();
    }

    private void initLogoutService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new LogOffClaasServiceImpl(ComponentServiceManager.getComponentService(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId, () -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35092, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            IAIPlayService aiPlayService = ComponentServiceManager.getComponentService().getService(IAIPlayService.class);

            float playRatio = 0;
            if (aiPlayService != null && aiPlayService.getDurationOfMillionSecond() > 0) {
                // The ratio is rounded to two decimals. For example, position 20,000 ms of 60,000
                // gives 0.3333 × 100 = 33.33, which rounds to 33 and becomes 0.33. A missing
                // player or a zero duration leaves the ratio at 0 and avoids a division by zero.
                playRatio = (Math.round((((aiPlayService.getCurrentPosition() * 1.000) / aiPlayService.getDurationOfMillionSecond()) * 100)) / 100f);
            }
            // The ratio is sent as a string under the key playRatio, together with the course and
            // lesson ids.
            AIEvent.Companion.sendSpeechEvent(AIEvent.Companion.getK30_008(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId, "playRatio", "" + playRatio);
            exitRoom();
        }).install();
        // Unlike the other services this one also reads roomData.stuInfo, so stuInfo must be
        // non-null at this point.
        new ForceLogoutServiceImpl(ComponentServiceManager.getComponentService(), roomData.roomInfo.courseId, roomData.roomInfo.lessonId, roomData.stuInfo.milliSecond).install();
        // The finish-class service is installed here, after both logout services.
        initFinishClassService();
    }


    private void initPlayerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The controller bar draws into the funcs container. Both player services below share the
        // video root container, and all three receive the host activity.
        new AiControllerBarServiceImpl(ComponentServiceManager.getComponentService(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId, roomData.roomInfo.liveRoomId,
                containerService.getFuncsContainer(), getLiveBaseActivity()).install();
        new AiPlayerService(ComponentServiceManager.getComponentService(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId, roomData.roomInfo.liveRoomId, containerService.getVideoRootContainer()).install();
        new AiRoomPlayerServiceImpl(ComponentServiceManager.getComponentService(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId, containerService.getVideoRootContainer(), getLiveBaseActivity()).install();
    }

    private void initLoadingService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Installed first among the services. Its back button opens the logout view instead of
        // exiting directly, so leaving during loading also passes through the logout confirmation.
        IRoomLoadingService roomLoadingService = (IRoomLoadingService) new AiRoomLoadingStatusServiceImpl(ComponentServiceManager.getComponentService(),
                containerService.getLoadingContainer(), new IRoomLoadingService.OnViewClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35096, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ILogoutComponentService logout = ComponentServiceManager.getComponentService().getService(ILogoutComponentService.class);
                if (logout != null) {
                    logout.showLogoutView();
                }
            }

            @Override
            public void onRetryClick(int operative) {
                if (PatchProxy.proxy(new Object[]{operative}, this, changeQuickRedirect, false, 35097, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only operative 1 triggers a reload: the loading service is switched to status
                // (1, 1) and the signal stream is reloaded. Any other value is ignored.
                boolean refresh = operative == 1;
                if (refresh) {
                    IRoomLoadingService loadingService = ComponentServiceManager.getComponentService().getService(IRoomLoadingService.class);
                    if (loadingService != null) {
                        loadingService.showStatus(1, 1);
                    }
                    AiInteractManager.reloadSignal();
                }
            }
        }).install();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35090, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mActivity = (LoadMoreEvent) getLiveBaseActivity();
        roomData = (LiveAiRoomInfo) mActivity.getData();
        logger.e("roomData", roomData + "");
    }

    @Override
    public int getFragmentLayoutId() {
        // The layout must contain fl_root, which initView casts to FrameLayout.
        return R.layout.live_ai_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statusReporter != null) {
            statusReporter.uploadStatus(1);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (statusReporter != null) {
            statusReporter.uploadStatus(0);
        }
        IAIPlayService mAiPlayer = ComponentServiceManager.getComponentService().getService(IAIPlayService.class);
        if (mAiPlayer != null) {
            ProgressTracker.getInstance().reportExit(-1, (int) (mAiPlayer.getCurrentPosition() / 1000), "压后台");
        }
    }

    public void onKeyDown() {

    }

}
