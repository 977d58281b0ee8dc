/*
 * Builds and drives the playback controller bar of an AI lesson player inside a given FrameLayout.
 * The constructor picks a speech or full layout strategy from the course and lesson ids. It then
 * inflates the views, wires the click listeners and subscribes to the shared AiPlayerViewModel, in
 * that order, because each step uses what the one before it created. Player callbacks push time,
 * progress and pause state in, and user taps reach the player service through AiPlayerUtil. A
 * MediaTimeHandler message hides the bar automatically, a flag keeps the bar up during seek drags,
 * and the lock state kept in AILockManager is applied back onto the views after every toggle.
 */
package com.dradenor.course_ai.player.controller;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.progresstrack.ProgressTrackManager;
import com.dradenor.course_ai.player.AILockManager;
import com.dradenor.course_ai.player.AiDefinitionManager;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.definition.AiDefinitionExt;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.course_ai.player.speed.AiSpeedExt;
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel;
import com.dradenor.course_ai.player.widget.AspectRatioFrameLayout;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;
import com.dradenor.yike.mvp.util.CodingConfigUtil;
import com.syronix.common.logger.Logger;

/**
 * Component service behind IAiControllerBarServiceImpl; every method first asks PatchProxy whether
 * a patched implementation handles the call and, if so, returns without running its own body.
 */
public final class AiControllerBarServiceImpl extends AbsComponentService implements IAiControllerBarServiceImpl {
    /**
     * Patch redirect consulted by each PatchProxy.proxy guard in this class; the guard's numeric
     * argument distinguishes the methods and must stay unique per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final long courseId;
    private final long lessonId;
    private final long liveRoomId;
    /**
     * Parent that receives both the controller layout and the optional force-visible layout, and
     * also hosts the speed and definition popups and the seek wrapper.
     */
    private final FrameLayout container;
    private final Context context;
    final Logger mLog;
    private View contentView;
    /**
     * Second layout from the strategy, or null when the strategy supplies none; showSpeechCredit
     * and hideSpeechCredit toggle only this view, independent of the bar's auto-hide.
     */
    private View forceVisibleView;
    private ImageView controllerBack;
    private ImageView aiPauseIcon;
    private TextView timeCurrent;
    private TextView timeAll;
    private ImageView ivRightPlayerLock;
    private ImageView ivLeftPlayerLock;
    private AiSeekView aiSeekView;
    private AiSeekViewWrapper aiSeekViewWrapper;
    /**
     * Read once from CodingConfigUtil in initView; when false, updateInteractStatus logs but never
     * forwards the question state to the seek wrapper.
     */
    private boolean seekbarControlSwitch;
    TextView aiSpeedTv;
    private AiSpeedExt aiSpeedExt;
    TextView aiDefinitionTv;
    private AiDefinitionExt aiDefinitionExt;
    private final ControllerBarStrategy controllerBarStrategy;
    private MediaTimeHandler mTimeHandler;
    private String progressKey;
    /**
     * Last speed chosen in the speed popup, starting at 1.0; it is handed back to the popup so the
     * popup opens on the current value.
     */
    float currentSpeedValue;
    /**
     * Display name of the last selected definition, used only for the toast in
     * onFirstVideoOrAudio.
     */
    String currentDefinitionValue;
    /**
     * Definition type (clarity key) currently in use; seeded from the default item in initListener
     * and passed to getDefDataList when the definition list is built.
     */
    String currentDefinitionTypeValue;
    /**
     * Set when the user picks a definition and cleared after the first frame of the switched
     * stream, so the change toast appears once per switch.
     */
    boolean isClickDefinition;
    /**
     * True when no seek drag is in progress. Drag start sets it false and cancels the hide timer;
     * drag end sets it true and restarts the timer. While it is false, lock taps are ignored.
     */
    private boolean mIsNeedRemoveMessage;

    public AiControllerBarServiceImpl(ControllerProvider provider, long courseId, long lessonId, long liveRoomId, FrameLayout container, Context context) {
        super(provider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.container = container;
        this.context = context;
        this.mLog = new Logger("AiControllerBarServiceImpl", true);
        this.progressKey = "";
        this.currentSpeedValue = 1.0f;
        this.currentDefinitionValue = "";
        this.currentDefinitionTypeValue = "";
        this.mIsNeedRemoveMessage = true;
        // The strategy must exist before initView runs, because initView inflates both layouts
        // through it.
        this.controllerBarStrategy = com.baidu.homework.livecommon.baseroom.util.AiRoomConfigUtil.Companion.isSpeechCourse(courseId, lessonId) ? (ControllerBarStrategy) new SpeechControllerBarStrategy(context) : (ControllerBarStrategy) new FullControllerBarStrategy(context);
        // Call order matters: initListener looks up the views that initView found, and
        // initViewModelAndOther creates mTimeHandler. Until that last step, every delayHide call
        // (including the one from showLockView at the end of initView) finds a null handler and
        // posts nothing.
        initView();
        initListener();
        initViewModelAndOther();
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    public final long getLiveRoomId() {
        return this.liveRoomId;
    }

    public final FrameLayout getContainer() {
        return this.container;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the coding config when it has not been loaded yet, so the switch read on the next
        // line comes from loaded values.
        if (CodingConfigUtil.codingCommonConfig == null) {
            CodingConfigUtil.setValue();
        }
        this.seekbarControlSwitch = CodingConfigUtil.getIsSeekBarControl();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View contentLayout = this.controllerBarStrategy.inflateLayout(inflater);
        this.contentView = contentLayout;
        // The main layout is added before the force-visible one, so the force-visible layout sits
        // above it in the FrameLayout's drawing order.
        addToContainer(contentLayout);
        LayoutInflater forceVisibleInflater = LayoutInflater.from(this.context);
        View forceVisibleLayout = this.controllerBarStrategy.inflateLayoutForceVisible(forceVisibleInflater);
        this.forceVisibleView = forceVisibleLayout;
        if (forceVisibleLayout != null) {
            addToContainer(forceVisibleLayout);
        }
        this.controllerBack = (ImageView) this.contentView.findViewById(R.id.controller_back);
        this.timeCurrent = (TextView) this.contentView.findViewById(R.id.time_current);
        this.timeAll = (TextView) this.contentView.findViewById(R.id.time_all);
        this.aiPauseIcon = (ImageView) this.contentView.findViewById(R.id.ai_pause_icon);
        this.aiSpeedTv = (TextView) this.contentView.findViewById(R.id.ai_speed_tv);
        this.aiDefinitionTv = (TextView) this.contentView.findViewById(R.id.ai_definition_tv);
        this.ivRightPlayerLock = (ImageView) this.contentView.findViewById(R.id.ai_player_right_lock);
        this.ivLeftPlayerLock = (ImageView) this.contentView.findViewById(R.id.ai_player_left_lock);
        AiSeekView aiSeekView = (AiSeekView) this.contentView.findViewById(R.id.ai_seek_view);
        this.aiSeekView = aiSeekView;
        // The wrapper receives timeCurrent and can write the current time itself while a seek
        // preview is shown; see updateCurrentTime.
        AiSeekViewWrapper aiSeekViewWrapper = new AiSeekViewWrapper(aiSeekView, this.timeCurrent, this.container, this.courseId, this.lessonId, this.context);
        this.aiSeekViewWrapper = aiSeekViewWrapper;
        aiSeekViewWrapper.setSeekWrapperListener(new AiSeekViewWrapper.SeekWrapperListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void startTrack() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35426, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AiControllerBarServiceImpl.this.mLog.i("", "startTrack");
                // Several start events can arrive in one drag. The flag makes only the first one
                // cancel the hide message, and stopTrack resets it.
                if (AiControllerBarServiceImpl.this.mIsNeedRemoveMessage) {
                    AiControllerBarServiceImpl.this.mIsNeedRemoveMessage = false;
                    AiControllerBarServiceImpl.this.removeHideBarMessage();
                }
            }

            @Override
            public void stopTrack() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35427, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AiControllerBarServiceImpl.this.mLog.i("", "stopTrack");
                AiControllerBarServiceImpl.this.mIsNeedRemoveMessage = true;
                // Restarts the five-second countdown after a drag, so the bar stays up for the
                // full delay after the finger lifts.
                AiControllerBarServiceImpl.this.delayHide();
            }
        });
        // The strategy may ask the bar to hide through this listener, which goes through hideView
        // and so keeps hideView's rule of not hiding during a seek.
        this.controllerBarStrategy.initViews(this.contentView, new ControllerBarStrategyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void hideBar() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35428, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AiControllerBarServiceImpl.this.hideView();
            }
        });
        // The bar starts invisible until showView() is called
        this.contentView.setVisibility(View.INVISIBLE);
        // Applies the stored lock state to the views just found, so a bar created while locked
        // starts with its controls hidden.
        showLockView();
    }

    /**
     * Adds a view to the container at full width and height, centred. An AspectRatioFrameLayout
     * first gets the ratio computed from the cached room's video transparentJson, so its content
     * keeps the video's proportions inside the full-size slot.
     */
    private final void addToContainer(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35393, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        if (view instanceof AspectRatioFrameLayout) {
            AspectRatioFrameLayout aspectRatioFrameLayout = (AspectRatioFrameLayout) view;
            // Assumes RoomInfoCache already holds room info with videoInfo for this course and
            // lesson; that room data is read here without a null check.
            LiveAiRoomInfo.VideoInfo videoInfo = RoomInfoCache.INSTANCE.getRoomInfo(this.courseId, this.lessonId).videoInfo;
            aspectRatioFrameLayout.setAspectRatio(AiPlayerUtil.getWidthHeightRatio(videoInfo.transparentJson));
        }
        this.container.addView(view, (ViewGroup.LayoutParams) layoutParams);
    }

    @Override
    public void updateInteractStatus(boolean isQuestion) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isQuestion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35394, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mLog.i("", "updateInteractStatus:" + isQuestion + "  seekbarControlSwitch=" + this.seekbarControlSwitch);
        // Question state reaches the seek wrapper only when the config switch read in initView is
        // on.
        if (this.seekbarControlSwitch) {
            this.aiSeekViewWrapper.setInQuestion(isQuestion);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controllerBack.setOnClickListener(view -> onBackClick(this, view));
        this.aiPauseIcon.setOnClickListener(view -> onPauseClick(this, view));
        this.aiSpeedTv.setOnClickListener(view -> onSpeedClick(this, view));
        // Shows the default definition's name on the button and records its clarity as the current
        // type, so the first opening of the definition list has a current value.
        LiveAiRoomInfo.VideoInfo.VideoAddressItem defaultDefItem = AiDefinitionManager.Companion.getDefaultDefItem(this.courseId, this.lessonId);
        AiDefinitionManager.Companion aiDefinitionManager = AiDefinitionManager.Companion;
        String clarity = defaultDefItem.clarity;
        this.aiDefinitionTv.setText((CharSequence) aiDefinitionManager.getDefinitionName(clarity));
        this.currentDefinitionTypeValue = defaultDefItem.clarity;
        this.aiDefinitionTv.setOnClickListener(view -> onDefinitionClick(this, view));
        ImageView ivRightPlayerLock = this.ivRightPlayerLock;
        if (ivRightPlayerLock != null) {
            // The lock icons exist only in some strategy layouts, so each listener is attached
            // only when findViewById found the view.
            ivRightPlayerLock.setOnClickListener(view -> onRightLockClick(this, view));
        }
        ImageView ivLeftPlayerLock = this.ivLeftPlayerLock;
        if (ivLeftPlayerLock != null) {
            ivLeftPlayerLock.setOnClickListener(view -> onLeftLockClick(this, view));
        }
    }

    /**
     * Back button handler; goes through exitRoom, so it has an effect only when a logout component
     * service is registered.
     */
    private static final void onBackClick(AiControllerBarServiceImpl barService, View view) {
        if (PatchProxy.proxy(new Object[]{barService, view}, null, changeQuickRedirect, true, 35417, new Class[]{AiControllerBarServiceImpl.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        barService.exitRoom();
    }

    private static final void onPauseClick(AiControllerBarServiceImpl barService, View view) {
        if (PatchProxy.proxy(new Object[]{barService, view}, null, changeQuickRedirect, true, 35418, new Class[]{AiControllerBarServiceImpl.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        IAIPlayService aiPlayerService = AiPlayerUtil.getAiPlayerService();
        // While playing, a tap pauses and records a progress-track action at the current second.
        // For example, position 83450 ms is sent as 83. Otherwise it replays or resumes.
        if (aiPlayerService != null && aiPlayerService.isPlaying()) {
            aiPlayerService.pause(false);
            ProgressTrackManager.getInstance().trackAction(-1, (int) (aiPlayerService.getCurrentPosition() / 1000), "点击暂停");
        } else {
            // Replay from the start when playback has reached the end
            if (aiPlayerService != null && aiPlayerService.getCurrentPosition() == aiPlayerService.getDurationOfMillionSecond()) {
                if (aiPlayerService != null) {
                    aiPlayerService.playAgain();
                }
                barService.mLog.i("", "playerService  playAgain");
            } else if (aiPlayerService != null) {
                aiPlayerService.resume();
            }
        }
    }

    /**
     * Hides the bar, then opens a speed popup in the container. Each tap builds a new AiSpeedExt
     * and replaces the previous reference.
     */
    private static final void onSpeedClick(AiControllerBarServiceImpl barService, View view) {
        if (PatchProxy.proxy(new Object[]{barService, view}, null, changeQuickRedirect, true, 35419, new Class[]{AiControllerBarServiceImpl.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        barService.hideView();
        barService.aiSpeedExt = new AiSpeedExt();
        AiSpeedExt aiSpeedExt = barService.aiSpeedExt;
        if (aiSpeedExt != null) {
            aiSpeedExt.setRootView((ViewGroup) barService.container);
            aiSpeedExt.setRequest(new AiSpeedExt.Companion.Request() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void setSpeed(float speed) {
                    if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 35424, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    barService.mLog.i("", "aiSpeedExt.request speed  " + speed);
                    IAIPlayService aiPlayerService = AiPlayerUtil.getAiPlayerService();
                    if (aiPlayerService != null) {
                        aiPlayerService.setPlaySpeed(speed);
                    }
                    ToastUtils.showToast((CharSequence) ("已切换为" + speed + "倍速度播放"));
                    barService.aiSpeedTv.setText((CharSequence) (speed + "X"));
                    barService.currentSpeedValue = speed;
                    AiPlayerViewModel.Companion.get((FragmentActivity) barService.getContext()).getCurrentSpeed().setValue(Float.valueOf(speed));
                }
            });
            aiSpeedExt.addSpeedView(barService.currentSpeedValue);
        }
    }

    private static final void onDefinitionClick(AiControllerBarServiceImpl barService, View view) {
        if (PatchProxy.proxy(new Object[]{barService, view}, null, changeQuickRedirect, true, 35420, new Class[]{AiControllerBarServiceImpl.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        barService.hideView();
        // Unlike the speed popup, the definition popup object is created once and reused; only its
        // callback is replaced on each tap.
        if (barService.aiDefinitionExt == null) {
            barService.aiDefinitionExt = new AiDefinitionExt();
        }
        AiDefinitionExt aiDefinitionExt = barService.aiDefinitionExt;
        if (aiDefinitionExt != null) {
            aiDefinitionExt.setDefinitionCallBack(new AiDefinitionExt.Companion.DefinitionCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void selectedDefinition(String definitionType, String definitionName) {
                    if (PatchProxy.proxy(new Object[]{definitionType, definitionName}, this, changeQuickRedirect, false, 35425, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    IAIPlayService aiPlayerService = AiPlayerUtil.getAiPlayerService();
                    barService.isClickDefinition = true;
                    AiDefinitionManager.Companion aiDefinitionManager = AiDefinitionManager.Companion;
                    long courseId = barService.getCourseId();
                    long lessonId = barService.getLessonId();
                    aiPlayerService.switchDefinition(aiDefinitionManager.getDefUrls(courseId, lessonId, definitionType), aiPlayerService.getCurrentPosition());
                    barService.mLog.i("", "definitionType  " + definitionType);
                    barService.aiDefinitionTv.setText((CharSequence) definitionName);
                    barService.currentDefinitionValue = definitionName;
                    barService.currentDefinitionTypeValue = definitionType;
                    AiPlayerViewModel.Companion.get((FragmentActivity) barService.getContext()).isDefinitionChange().setValue(true);
                }
            });
            ViewGroup viewGroup = (ViewGroup) barService.container;
            AiDefinitionManager.Companion aiDefinitionManager = AiDefinitionManager.Companion;
            long courseId = barService.courseId;
            long lessonId = barService.lessonId;
            String currentDefinitionTypeValue = barService.currentDefinitionTypeValue;
            // The list is built from the room's definitions together with the currently selected
            // type, which comes from the default at first and then from the last selection.
            aiDefinitionExt.addDefinitionList(viewGroup, aiDefinitionManager.getDefDataList(courseId, lessonId, currentDefinitionTypeValue));
        }
    }

    /**
     * Both lock buttons behave the same. Ignoring taps while a drag is in progress stops the lock
     * from changing mid-seek; otherwise the lock is toggled and the views are refreshed.
     */
    private static final void onRightLockClick(AiControllerBarServiceImpl barService, View view) {
        if (PatchProxy.proxy(new Object[]{barService, view}, null, changeQuickRedirect, true, 35421, new Class[]{AiControllerBarServiceImpl.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!barService.mIsNeedRemoveMessage) {
            return;
        }
        AILockManager.INSTANCE.updateLockStatus();
        barService.showLockView();
    }

    private static final void onLeftLockClick(AiControllerBarServiceImpl barService, View view) {
        if (PatchProxy.proxy(new Object[]{barService, view}, null, changeQuickRedirect, true, 35422, new Class[]{AiControllerBarServiceImpl.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!barService.mIsNeedRemoveMessage) {
            return;
        }
        AILockManager.INSTANCE.updateLockStatus();
        barService.showLockView();
    }

    /**
     * Every call restarts the auto-hide countdown first. It then switches between two view sets.
     * In the locked set, only the left lock and the lock icon remain, and the seek bar is
     * disabled. The unlocked set restores back, pause, speed, definition and seeking. The strategy
     * is told the same state for its own views.
     */
    private final void showLockView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delayHide();
        // When locked, hide the playback controls and disable seeking
        if (AILockManager.INSTANCE.isLock()) {
            ImageView ivRightPlayerLock = this.ivRightPlayerLock;
            if (ivRightPlayerLock != null) {
                ivRightPlayerLock.setImageResource(R.drawable.ai_icon_player_lock);
            }
            ImageView ivLeftPlayerLock = this.ivLeftPlayerLock;
            if (ivLeftPlayerLock != null) {
                ivLeftPlayerLock.setVisibility(View.VISIBLE);
            }
            this.controllerBack.setVisibility(View.GONE);
            this.aiPauseIcon.setVisibility(View.GONE);
            this.aiSpeedTv.setVisibility(View.GONE);
            this.aiDefinitionTv.setVisibility(View.GONE);
            AiSeekView aiSeekView = this.aiSeekView;
            if (aiSeekView != null) {
                aiSeekView.setSeekBarEnable(false);
            }
            this.controllerBarStrategy.showLockView(true);
            return;
        }
        ImageView ivRightPlayerLock = this.ivRightPlayerLock;
        if (ivRightPlayerLock != null) {
            ivRightPlayerLock.setImageResource(R.drawable.ai_icon_player_unlock);
        }
        ImageView ivLeftPlayerLock = this.ivLeftPlayerLock;
        if (ivLeftPlayerLock != null) {
            ivLeftPlayerLock.setVisibility(View.GONE);
        }
        this.controllerBack.setVisibility(View.VISIBLE);
        this.aiPauseIcon.setVisibility(View.VISIBLE);
        this.aiSpeedTv.setVisibility(View.VISIBLE);
        this.aiDefinitionTv.setVisibility(View.VISIBLE);
        AiSeekView aiSeekView = this.aiSeekView;
        if (aiSeekView != null) {
            aiSeekView.setSeekBarEnable(true);
        }
        this.controllerBarStrategy.showLockView(false);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 35397, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        // Resuming refreshes the strategy's eye-protection state, so changes made while the screen
        // was in the background are shown.
        this.controllerBarStrategy.updateEyeProtectionState();
    }

    @Override
    public void initViewModelAndOther() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The context must be a FragmentActivity that is also a LifecycleOwner; both casts fail
        // otherwise. The observer is tied to that owner's lifecycle.
        AiPlayerViewModel.Companion.get((FragmentActivity) this.context).isPauseChange().observe((LifecycleOwner) this.context, isPaused -> onPauseChange(this, isPaused));
        this.mTimeHandler = new MediaTimeHandler(this);
        // Key unique to this instance and room, for example hash 12345 and room 678 give
        // "12345_678". release unregisters with the same key, so the key must not change in
        // between.
        this.progressKey = hashCode() + "_" + this.liveRoomId;
        ProgressTrackManager progressTrackManager = ProgressTrackManager.getInstance();
        Context mContext = this.context;
        progressTrackManager.register(mContext, this.progressKey, this.courseId, this.lessonId, this.liveRoomId);
        String lessonName = RoomInfoCache.INSTANCE.getRoomInfo(this.courseId, this.lessonId).roomInfo.lessonName;
        this.controllerBarStrategy.updateTitle(lessonName);
        // Title and score come from the cached room info at creation; showScore later overwrites
        // the score.
        this.controllerBarStrategy.updateScore(RoomInfoCache.INSTANCE.getRoomInfo(this.courseId, this.lessonId).stuInfo.courseScore);
    }

    private static final void onPauseChange(AiControllerBarServiceImpl barService, Boolean isPaused) {
        if (PatchProxy.proxy(new Object[]{barService, isPaused}, null, changeQuickRedirect, true, 35423, new Class[]{AiControllerBarServiceImpl.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // During a seek-bar or screen drag, pause changes leave the icon alone. Otherwise the icon
        // shows play when paused and pause when playing.
        if (barService.aiSeekViewWrapper.isSeekBarOrScreenSeeking()) {
            return;
        }
        if (isPaused.booleanValue()) {
            barService.aiPauseIcon.setImageResource(R.drawable.ai_video_play);
            return;
        }
        barService.aiPauseIcon.setImageResource(R.drawable.ai_video_pause);
    }

    @Override
    public void showScore(int score) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(score)}, this, changeQuickRedirect, false, 35399, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.controllerBarStrategy.updateScore(score);
    }

    @Override
    public void onFirstVideoOrAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs when the first frame of a stream appears. After a definition switch this is the
        // point where the new quality is actually showing, so the pending toast fires here and the
        // flag is cleared.
        if (this.isClickDefinition) {
            ToastUtils.showToast((CharSequence) ("画质已切换为" + this.currentDefinitionValue));
            this.isClickDefinition = false;
        }
        // Question markers are set up on the seek bar only once media has started, which is also
        // the point at which each definition switch triggers a new setup.
        this.aiSeekViewWrapper.initInteractQuestionOnSeekBar();
    }

    @Override
    public void onControllerAiInteractFind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops any open speed or definition popup lists when an interaction is found; either
        // object may still be null if its popup was never opened.
        AiSpeedExt aiSpeedExt = this.aiSpeedExt;
        if (aiSpeedExt != null) {
            aiSpeedExt.releaseListView();
        }
        AiDefinitionExt aiDefinitionExt = this.aiDefinitionExt;
        if (aiDefinitionExt != null) {
            aiDefinitionExt.releaseListView();
        }
    }

    @Override
    public void afterLeftRightScrollUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // End of a horizontal screen drag: completes the seek in the wrapper, marks the drag as
        // finished and restarts the hide countdown, mirroring stopTrack for the seek bar.
        this.aiSeekViewWrapper.dragTouchUp();
        this.mIsNeedRemoveMessage = true;
        delayHide();
    }

    @Override
    public void leftRightScroll(float offset) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(offset)}, this, changeQuickRedirect, false, 35403, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called repeatedly while dragging. Only the first call of a drag cancels the hide
        // message, because the flag is cleared until afterLeftRightScrollUp sets it again.
        this.aiSeekViewWrapper.changeSeekBarPositionFromLeftRightTouch(offset);
        if (this.mIsNeedRemoveMessage) {
            this.mIsNeedRemoveMessage = false;
            removeHideBarMessage();
        }
    }

    @Override
    public void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLog.i("", "controller  showView");
        // Each show restarts the five-second countdown, so repeated taps keep the bar up.
        this.contentView.setVisibility(View.VISIBLE);
        delayHide();
    }

    @Override
    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLog.i("", "controller  hideView");
        // While a seek is in progress the bar is not hidden; the countdown is rearmed instead, so
        // the hide is tried again five seconds later.
        if (this.aiSeekViewWrapper.isSeekBarOrScreenSeeking()) {
            delayHide();
            return;
        }
        // Uses GONE, unlike the INVISIBLE set in initView; showOrHide treats both as hidden.
        this.contentView.setVisibility(View.GONE);
        this.aiSeekViewWrapper.hidePopWindow();
    }

    @Override
    public void hideSpeechCredit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.forceVisibleView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSpeechCredit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.forceVisibleView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void delayHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLog.i("", "controller  delayHide");
        // Message 102 hides the bar; restart its 5 s countdown
        MediaTimeHandler mediaTimeHandler = this.mTimeHandler;
        if (mediaTimeHandler != null) {
            mediaTimeHandler.removeMessages(102);
            mediaTimeHandler.sendEmptyMessageDelayed(102, 5000L);
        }
    }

    /**
     * Cancels the pending hide without scheduling a new one, which keeps the bar up until
     * delayHide runs again.
     */
    public final void removeHideBarMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaTimeHandler mediaTimeHandler = this.mTimeHandler;
        if (mediaTimeHandler != null) {
            mediaTimeHandler.removeMessages(102);
        }
    }

    @Override
    public void showOrHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only VISIBLE counts as shown, so the first toggle after creation, when the bar is
        // INVISIBLE, shows it.
        if (this.contentView.getVisibility() == View.VISIBLE) {
            hideView();
        } else {
            showView();
        }
    }

    @Override
    public void updateSeekBarProgress(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 35411, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.aiSeekViewWrapper.updateSeekBarProgress(position);
    }

    @Override
    public void updateSeekBarCacheProgress(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 35412, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.aiSeekViewWrapper.updateSeekBarCacheProgress(position);
    }

    @Override
    public void updateAllTime(long duration) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(duration)}, this, changeQuickRedirect, false, 35413, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Duration in milliseconds is cut to whole seconds before formatting, for example 125900
        // ms becomes 125.
        this.timeAll.setText((CharSequence) AiPlayerUtil.secondToTime((int) (duration / 1000)));
    }

    @Override
    public void updateCurrentTime(long currentPositionMillisecond) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(currentPositionMillisecond)}, this, changeQuickRedirect, false, 35414, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While the wrapper reports that a picture is shown, player ticks do not overwrite
        // timeCurrent, leaving the wrapper's own text in place. Milliseconds are cut to seconds as
        // in updateAllTime.
        if (!this.aiSeekViewWrapper.isShowPicture()) {
            this.timeCurrent.setText((CharSequence) AiPlayerUtil.secondToTime((int) (currentPositionMillisecond / 1000)));
        }
    }

    @Override
    public void exitRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up the logout component; when none is registered, nothing happens.
        ILogoutComponentService iLogoutComponentService = ComponentServiceManager.getInstance().getService(ILogoutComponentService.class);
        if (iLogoutComponentService != null) {
            iLogoutComponentService.showLogoutView();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        ProgressTrackManager progressTrackManager = ProgressTrackManager.getInstance();
        Context mContext = this.context;
        // Unregisters with the key built in initViewModelAndOther, matching the register call made
        // there.
        progressTrackManager.unregister(mContext, this.progressKey);
    }
}
