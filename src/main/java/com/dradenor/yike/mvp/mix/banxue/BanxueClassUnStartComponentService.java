/*
 * Holds back video playback until a countdown from the preloaded lesson data has run out, and
 * shows a notice that cannot be dismissed until then. When playback completes and the room config
 * enables it, it shows an end notice. The constructor records the entry time and hooks a listener
 * onto the play-controller service. It then calls tryShowDialog right away and again each time the
 * activity's decor view is attached. The countdown runnable removes the notice and starts playback
 * only while not stopped, and the lifecycle callbacks keep isInStop current and clean up the
 * dialog.
 */
package com.dradenor.yike.mvp.mix.banxue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.widget.ViewFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.player.listener.PlayerEventListener;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.util.L;

public class BanxueClassUnStartComponentService extends AbsComponentServiceV2 implements IBanxueClassUnStartComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "cs-banxue";
    /**
     * Set only when the end prompt is actually shown, so isPlayEnded stays false when the config
     * turns the prompt off.
     */
    private boolean hasPlayCompleted = false;
    private boolean hasReceiveFirstFrame = false;
    private long lessonId;
    private ClassUnStartDialog dialog;
    /**
     * Wall-clock time at construction; isClassStartTime measures elapsed whole seconds from here,
     * so the countdown runs from when the service is built.
     */
    private long inTime;
    private boolean isInStop;
    /**
     * Fixed at construction and never decremented; elapsed time is compared against it instead.
     */
    private int leftSeconds;
    private long courseId;
    public BanxueClassUnStartComponentService(ControllerProvider controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
        isInStop = false;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The cached value is cast to TeachingPreloading and dereferenced directly, so preloading
        // data for this course and lesson must already be cached when the service is built.
        leftSeconds = ((TeachingPreloading)PreloadingCache.getInstance().getValueForce(courseId, lessonId)).mixRoomVideoInfo.banxueCountDown;
        inTime = System.currentTimeMillis();

        // The listener is added only if the play-controller service is registered at this point;
        // otherwise first-frame, time and completion tracking never happen.
        IPlayControllerComponentService playControllerService = ComponentServiceManager.getInstance().getMarkedService(IPlayControllerComponentService.class);
        if (playControllerService != null) {
            playControllerService.addVideoListener(new PlayerEventListener() {
                ClassEndDialog endDialog;
                @Override
                public void onFirstVideoOrAudio() {
                    super.onFirstVideoOrAudio();
                    hasReceiveFirstFrame = true;
                }

                @Override
                public void onTimeUpdate(long l, boolean b) {
                    super.onTimeUpdate(l, b);
                    // Updates arriving before the countdown has elapsed leave the flag false; any
                    // later update sets it.
                    if (isClassStartTime()) {
                        firstPlayIsHandled = true;
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    boolean showEnd = false;
                    try {
                        // A null anywhere along this config chain throws into the catch below and
                        // leaves showEnd false, so missing config just suppresses the end dialog.
                        StyleConfigDTO.PlaybackCompletePrompt playbackCompletePrompt = InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO.playbackCompletePrompt;
                        if (playbackCompletePrompt != null) {
                            showEnd = StyleConfigDTO.isSwitchOn(playbackCompletePrompt.type);
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                    if (showEnd) {
                        hasPlayCompleted = true;
                        // A visible end dialog is reused rather than stacked, but show is still
                        // called on it, which re-runs init on the same helper.
                        if (endDialog == null || !endDialog.isShowing()) {
                            endDialog = new ClassEndDialog();
                        }
                        endDialog.show((Activity) controllerProvider.getContext(), courseId, lessonId);
                    }
                }
            });
        }

        ((Activity)controllerProvider.getContext()).getWindow().getDecorView().addOnAttachStateChangeListener(new ViewFinder.AttachStateListener(){
            @Override
            public void onViewAttachedToWindow(View view) {
                super.onViewAttachedToWindow(view);
                // Runs again on attach so the notice can appear once the window exists; the
                // callback clearing in tryShowDialog keeps repeated attaches from queueing several
                // start runnables.
                tryShowDialog();
            }});
        tryShowDialog();
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        super.onResume(lifecycleOwner);
        isInStop = false;
        L.d(TAG, "onResume");
        // Only dismisses the notice here; playback is not started from onResume.
        if (isClassStartTime()) {
            //避免用户操作回到页面时机刚好掠过，实际已到上课时间，但是dialog还在显示中，手动退出
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }


    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        super.onStop(lifecycleOwner);
        isInStop = true;
        L.d(TAG, "onStop");
    }

    private void tryShowDialog() {
        L.d(TAG, "距离开始上课时间=" +leftSeconds +"秒");
        if (isClassStartTime()) {
            return;
        }

        // Same reuse rule as the end dialog, but show is skipped while the dialog is visible, so
        // repeated calls do not re-init it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ClassUnStartDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show((Activity) controllerProvider.getContext(), courseId ,lessonId);
        }
        // prepareHandler runs before the base-class handler is used, and clearing all pending
        // callbacks leaves at most one start runnable queued.
        prepareHandler();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                // When stopped, the notice is still removed but playback is not started, and
                // nothing here schedules it again.
                if (isInStop) {
                    L.d(TAG, "开始上课时间到了，但是处于后台中，不处理...");
                    return;
                }

                L.d(TAG, "开始上课时间到了，在前台，开始播放...");
                IPlayControllerComponentService playControllerService = ComponentServiceManager.getInstance().getMarkedService(IPlayControllerComponentService.class);
                if (playControllerService != null) {
                    playControllerService.startPlay();
                }
            }
        }, leftSeconds * 1000L - (System.currentTimeMillis() - inTime));
    }

    @Override
    public boolean isClassStartTime () {
        L.d(TAG, leftSeconds + " , " + (System.currentTimeMillis() - inTime)/1000);
        // Integer division truncates the elapsed time. With leftSeconds 30, 29.9 s after
        // construction gives 29 - 30 = -1, so false, and 30.0 s gives 0, so true. A zero or
        // negative countdown always counts as started.
        return leftSeconds <= 0 || (System.currentTimeMillis() - inTime)/1000 - leftSeconds >= 0;
    }

    /**
     * Written by the play listener created in the constructor and reset in onDestroy.
     */
    private boolean firstPlayIsHandled = false;
    @Override
    public boolean isFirstPlayIsHandled() {
        return firstPlayIsHandled;
    }

    @Override
    public boolean isPlayEnded () {
        return hasPlayCompleted;
    }

    @Override
    public boolean hasFirstFrame () {
        return hasReceiveFirstFrame;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        // Dismisses any visible notice so it does not outlive the component; only
        // firstPlayIsHandled is reset, and the other flags keep their values.
        firstPlayIsHandled = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static class FirstFrameContainer extends FrameLayout {

        public FirstFrameContainer(Context context) {
            super(context);
        }
    }
}
