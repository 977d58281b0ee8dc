/*
 * Shows the end-of-class overlay on top of the activity's content view and reports the outcome
 * through OnFinishListener. finishClass first sends a last-frame request. It then skips the
 * overlay while a question is being answered, and otherwise picks one of two layouts. The
 * speech-report screen is used when the room switch config is enabled with a non-empty configVal;
 * in every other case a general dialog with close, review and exit buttons appears. The speech
 * screen runs a five-second countdown on the main looper that ends in the same jump as a tap: an
 * event, exitClick, then opening configVal through UrlRouter. release detaches the view, pauses
 * the animations and cancels the countdown.
 */
package com.dradenor.course_ai.service.finish;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.util.AiRoomConfigUtil;
import com.baidu.homework.livecommon.net.NetClient;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.course_ai.model.AiLastFrame;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.course_ai.utils.AIEvent;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer;

// IFinishClassService 结课页组件
public class FinishClassServiceImpl extends AbsComponentService implements IFinishClassService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the course, lesson and room ids read by finishClass and handleJumpButtonClick. It is
     * dereferenced without a null check, so it must be set before finishClass runs.
     */
    FinishClassInput input=null;
    /**
     * The activity's android.R.id.content frame, set in finishClass; the overlay view is added to
     * it and removed from it.
     */
    private ViewGroup contentContainer;
    /**
     * The inflated overlay, cached across shows and cleared by releaseDialog. Which layout it
     * holds depends on the branch that first inflated it.
     */
    private View mRootView;
    private View closeBtn,reviewClassBtn,exitBtn,otherViewContainer;
    private SecureLottieAnimationView lavInBg,lavLoopBg;
    /**
     * The room switch config fetched in finishClass; its configVal is the target that
     * handleJumpButtonClick opens.
     */
    private LiveAiRoomInfo.RoomSwitchConfig reportInfo;
    /**
     * Set true once finishClass has started showing a layout; cleared by release and by the jump.
     */
    private boolean isShowing = false;
    private LottieAnimationView jumpLottie;
    private FrameLayout jumpBtn;
    private TextView jumpText;
    private Handler countdownHandler;
    private Runnable countdownRunnable;
    /**
     * Seconds left on the speech screen; startCountdown resets it to 5 and it is displayed as
     * "(Ns)".
     */
    private int countdownSeconds = 5;
    private final OnFinishListener listener;

    public FinishClassServiceImpl(ControllerProvider controllerProvider, FinishClassInput finishClassInput, OnFinishListener listener) {
        super(controllerProvider);
        this.input = finishClassInput;
        this.listener = listener;
    }

    @Override
    public void finishClass() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // This request is sent before the answering check, so it goes out even when the overlay is
        // suppressed. Both callbacks are null, so the response is ignored.
        NetClient.request(ComponentServiceManager.getInstance().getContext(), AiLastFrame.Input.buildInput(input.mLessonId, input.liveRoomId, 1), null, null);
        
        // While a question is being answered nothing is shown, isShowing stays false and the
        // listener is not told.
        if (AiInteractManager.isAnswering()) {
            log.e("finishClass", "正在做题中，不展示结课弹窗");
            return;
        }
        // The overlay needs a live activity. If it is null or finishing, onShowError is the only
        // signal sent and isShowing stays false.
        Activity activity = (Activity) controllerProvider.getContext();
        if (activity == null || activity.isFinishing()) {
            if (listener!=null){
                listener.onShowError();
            }else {
                log.e("init","callback为空！");
            }
            log.e("init","初始化失败，返回！");
            return;
        }
        contentContainer = (ViewGroup) activity.findViewById(android.R.id.content);
        reportInfo = AiRoomConfigUtil.Companion.getRoomSwitchConfig(input.mCourseId, input.mLessonId);
        // The speech branch needs all three conditions: a non-null config, status 1 and a
        // non-empty configVal, because configVal later becomes the route URL. For example, status
        // 1 with an empty configVal falls through to the general dialog.
        if (reportInfo!=null && reportInfo.status==1 && !TextUtils.isEmpty(reportInfo.configVal)){
            log.e("aiSpeech","口语课显示报告");
            showSpeechReportDialog(activity);
        }else {
            log.e("aiSpeech","非口语课不显示报告， info = " + reportInfo);
            showDialog(activity);
        }
        // This is set only after either show method returns, so onShowSuccess fires while
        // isShowing is still false.
        isShowing = true;
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order: base release first, then the views are detached, then the countdown is cancelled
        // so that a pending tick cannot trigger the jump after the overlay is gone.
        super.release();
        releaseDialog();
        stopCountdown();
        isShowing = false;
    }

    private void showSpeechReportDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 35639, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Child views are looked up only on first inflation; later shows reuse the cached view and
        // the cached fields.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.ai_speech_finish_class_view, null);
            jumpLottie = mRootView.findViewById(R.id.report_lottie_view);
            jumpBtn = mRootView.findViewById(R.id.report_frame_layout);
            jumpText = mRootView.findViewById(R.id.report_text_view);
        }
        // Android throws IllegalStateException when a view that still has a parent is added again,
        // so the view is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        contentContainer.addView(mRootView);
        jumpLottie.setAnimation("ai_speech_class_finish.json");
        jumpLottie.setImageAssetsFolder("ai_speech_class_finish_pic");
        // The finish sound starts when the animation starts, played through AssetAudioPlayer with
        // the activity captured from this method.
        jumpLottie.addAnimatorListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 35649, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                log.e("aiSpeech", "播放音效 $soundPath");
                AssetAudioPlayer.INSTANCE.play(activity, "ai_speech_class_finish_sound.mp3");
            }
        });
        jumpLottie.playAnimation();
        // A tap on the frame triggers the jump at once, and the jump stops the countdown so no
        // later tick repeats it.
        jumpBtn.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35650, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleJumpButtonClick();
            }
        });
        // Only this speech screen runs a countdown; the general dialog has none.
        startCountdown();
        if (listener != null) {
            listener.onShowSuccess();
        }
    }

    private void showDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 35640, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Click listeners are attached only here, on first inflation, because the cached views
        // keep them across later shows.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.ai_finish_class_dialog, null);
            closeBtn = mRootView.findViewById(R.id.close_btn);
            reviewClassBtn = mRootView.findViewById(R.id.review_class_btn);
            exitBtn = mRootView.findViewById(R.id.exit_room);
            lavInBg = mRootView.findViewById(R.id.lav_in_bg);
            lavLoopBg = mRootView.findViewById(R.id.lav_bg);
            otherViewContainer = mRootView.findViewById(R.id.other_view);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override 
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35651, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    log.e("close click", "手动关闭通用反馈结果弹窗！");
                    // Close only releases the overlay; the listener is not called.
                    release();
                }
            });
            reviewClassBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override 
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35652, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    log.e("reviewClassClick", "再学一遍点击");
                    if (listener!=null){
                        // Listener callbacks run before release, while the overlay is still
                        // attached.
                        listener.reviewLesson();
                    }
                    release();
                }
            });
            exitBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35653, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    log.e("exitClick", "退出教室点击");
                    if (listener!=null){
                        listener.exitClick();
                    }
                    release();
                }
            });
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        contentContainer.addView(mRootView);
        showAnim();
        if (listener!=null){
            listener.onShowSuccess();
        }
    }

    private void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The background plays in two stages: the intro animation is visible while the loop
        // animation is hidden, and the listener swaps them when the intro ends.
        lavInBg.setVisibility(View.VISIBLE);
        lavLoopBg.setVisibility(View.GONE);
        lavInBg.setAnimation(R.raw.ai_finish_class_in_lottie);
        lavLoopBg.setAnimation(R.raw.ai_finish_class_loop_lottie);
        lavInBg.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // When the intro starts, the middle content is scaled to full size over 200 ms.
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35654, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 中间内容动画
                otherViewContainer.animate().setDuration(200).scaleX(1).scaleY(1).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35655, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Pausing and cancelling stop the intro; the loop view is then shown and played in
                // its place, and the intro view is hidden.
                lavInBg.pauseAnimation();
                lavInBg.cancelAnimation();
                lavLoopBg.setVisibility(View.VISIBLE);
                lavLoopBg.playAnimation();
                lavInBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        lavInBg.playAnimation();
        lavLoopBg.playAnimation();
    }

    private void releaseDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // showDialog sets lavLoopBg and lavInBg together, so checking one covers both. The speech
        // layout never sets them, so this block is skipped for it.
        if (lavLoopBg != null) {
            lavLoopBg.pauseAnimation();
            lavInBg.pauseAnimation();
            lavInBg = null;
            lavLoopBg = null;
        }
        // The view is removed only while it still sits in contentContainer. Clearing mRootView
        // forces a fresh inflation and fresh view lookups on the next show.
        if (mRootView != null && contentContainer != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent == contentContainer) {
                contentContainer.removeView(mRootView);
            }
            mRootView=null;
        }
    }

    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any earlier countdown is cancelled first, so two runnables never tick the same counter.
        stopCountdown();
        countdownSeconds = 5;
        updateCountdownText();
        
        // Ticks are posted to the main looper because they update jumpText and may open a route.
        countdownHandler = new Handler(Looper.getMainLooper());
        countdownRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override 
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35656, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Trace from 5: the ticks show 4, 3, 2, 1, then 0, and at 0 the jump fires instead
                // of a repost, about five seconds after the start. The >= 0 check keeps any tick
                // after zero from acting.
                countdownSeconds--;
                if (countdownSeconds >= 0) {
                    updateCountdownText();
                    if (countdownSeconds == 0) {
                        handleJumpButtonClick();
                    } else {
                        countdownHandler.postDelayed(this, 1000);
                    }
                }
            }
        };
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    private void stopCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both references are nulled so the next startCountdown builds a fresh handler and
        // runnable.
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler = null;
            countdownRunnable = null;
        }
    }

    private void updateCountdownText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the speech layout sets jumpText, so the general dialog skips this update.
        if (jumpText != null) {
            jumpText.setText("(" + countdownSeconds + "s)");
        }
    }

    private void handleJumpButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event is sent both on a manual tap and when the countdown expires.
        AIEvent.Companion.sendSpeechEvent(AIEvent.Companion.getK30_006(), input.mCourseId, input.mLessonId);
        stopCountdown();
        Activity activity = (Activity) controllerProvider.getContext();
        if (listener!=null){
            listener.exitClick();
        }
        // reportInfo is non-null with a non-empty configVal here, because only the speech branch
        // reaches this method. The overlay is not removed here; isShowing is cleared, but the view
        // stays until release.
        UrlRouter.open(activity, reportInfo.configVal);
        isShowing = false;
    }

}
