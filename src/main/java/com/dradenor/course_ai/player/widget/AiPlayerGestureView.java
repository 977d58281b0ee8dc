/*
 * Turns touches on the player into player actions. Every MotionEvent goes to a
 * VideoGestureControl, whose callback maps taps, double taps, long presses, volume changes and
 * horizontal drags onto the controller bar, the player service and two overlays. A long press
 * shows a SpeedPlayTopView, which is hidden again on release or whenever the activity's
 * AiPlayerViewModel emits a new isReceiveQuestion value. Volume changes show a
 * SoundMiddleProgressUi that later hides itself. Both overlays are created lazily with this view
 * as their parent and then reused, and most gestures do nothing while AILockManager reports a
 * lock.
 */
package com.dradenor.course_ai.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.progresstrack.ProgressTrackManager;
import com.syronix.common.logger.Logger;
import com.dradenor.course_ai.player.AILockManager;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.course_ai.player.interfacePlayer.IAiPlayerGestureView;
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AiPlayerGestureView extends FrameLayout implements IAiPlayerGestureView {
    /**
     * Patch hook used by the PatchProxy check at the start of each method: when a patch reports
     * isSupported, the method returns at once, with the patch's result where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Logger mLog = new Logger("AiPlayerGestureView", true);



    private VideoGestureControl videoGestureControl;

    private SpeedPlayTopView speedView;

    private SoundMiddleProgressUi soundView;

    /**
     * True until the first horizontal move of a drag. leftRightTouch clears it after uploading
     * progress, and afterLeftRightTouchAndUp sets it back, so each drag uploads progress at most
     * once.
     */
    private boolean isFirstUploadProgress = true;

    /**
     * Filled on the first successful lookup in leftRightTouch; while the lookup returns null it is
     * retried on every move.
     */
    private IAiControllerBarServiceImpl controllerBarService;

    /**
     * Maps a view id to the view already found for it; read and filled only by
     * _$_findCachedViewById.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public AiPlayerGestureView(Context context, AttributeSet attributeSet,
                               int i) {
        super(context, attributeSet, i);
        // Built before any touch can arrive, because onTouchEvent forwards to it without a null
        // check.
        videoGestureControl = new VideoGestureControl(
                context);

        videoGestureControl.setCallBack(new VideoGestureControl.GestureCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void gestureClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35558, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mLog.e("", "on gesture Click");

                // This gesture has no lock check, so a tap toggles the controller bar even while
                // the player is locked.
                AiPlayerUtil.getAiControllerService().showOrHide();
            }

            @Override
            public void gestureLongClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35559, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mLog.e("", "on gesture LongClick");

                // The speed overlay is shown only during unlocked playback; a long press while
                // paused does nothing.
                if (AILockManager.INSTANCE.isLock()) return;

                if (!AiPlayerUtil.getAiPlayerService().isPlaying()) {
                    return;
                }
                addSpeedView();

            }

            @Override
            public void doubleClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35560, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mLog.e("", "on double Click");

                if (AILockManager.INSTANCE.isLock()) return;

                AiPlayerUtil.getAiPlayerService().pauseOrResume();
            }

            @Override
            public void gestureHandUpAfterLongClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35561, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mLog.e("", "on gesture HandUpAfterLongClick");

                // The overlay is hidden only if playback is still running. Otherwise it stays up
                // until removeSpeedView is called another way, for example by the
                // isReceiveQuestion observer.
                if (!AiPlayerUtil.getAiPlayerService().isPlaying()) {
                    return;
                }
                removeSpeedView();
            }

            @Override
            public void volumeChange(int maxVolume, int volume) {
                if (PatchProxy.proxy(new Object[]{maxVolume, volume}, this, changeQuickRedirect, false, 35562, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                mLog.e("", "on volumeChange maxVolume");
                // Volume feedback ignores the lock and always shows the overlay.
                addSoundViewAndAutoRemoveView(maxVolume, volume);
            }

            @Override
            public void afterLeftRightTouchAndUp() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35563, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mLog.e("", "on afterLeftRight TouchAndUp");

                if (AILockManager.INSTANCE.isLock()) return;

                // The flag is reset before the service check, so the next drag uploads progress
                // again even when no controller service is found.
                isFirstUploadProgress = true;
                IAiControllerBarServiceImpl service = AiPlayerUtil.getAiControllerService();
                if (service == null) {
                    return;
                }
                service.afterLeftRightScrollUp();
            }

            @Override
            public void leftRightTouch(float scrollX) {
                if (PatchProxy.proxy(new Object[]{new Float(scrollX)}, this, changeQuickRedirect, false, 35564, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                mLog.e("", "on leftRight Touch  " + isFirstUploadProgress);

                if (AILockManager.INSTANCE.isLock()) return;

                // Example: a drag delivers moves at -12, -30 and -45. Only the -12 move uploads
                // progress; all three are forwarded to leftRightScroll.
                if (isFirstUploadProgress) {
                    isFirstUploadProgress = false;
                    ProgressTrackManager.getInstance().uploadProgress();
                }

                if (controllerBarService == null) {
                    controllerBarService =
                            ComponentServiceManager.getInstance().getService(IAiControllerBarServiceImpl.class);
                }

                IAiControllerBarServiceImpl service = controllerBarService;
                if (service == null) {
                    return;
                }
                service.leftRightScroll(scrollX);
            }
        });

        AiPlayerGestureView view = this;
        // The context must be a FragmentActivity, or both casts throw ClassCastException. The
        // observer is tied to that activity's lifecycle.
        AiPlayerViewModel.Companion.get((FragmentActivity) context).
                isReceiveQuestion().observe((FragmentActivity) context, (b) -> {
                    if (PatchProxy.proxy(new Object[]{view,b}, null, changeQuickRedirect, true, 35557, new Class[]{AiPlayerGestureView.class, Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Runs for any emitted value, true or false, so each question-state change
                    // ends a speed-up in progress.
                    view.removeSpeedView();

                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 35551, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Whatever touch returns decides consumption. If it returns false for ACTION_DOWN, Android
        // delivers no later events of that gesture to this view.
        return this.videoGestureControl.touch(motionEvent);
    }


    @Override
    public void addSpeedView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created on first use and kept, so repeated long presses reuse one overlay attached to
        // this view.
        if (speedView == null) {
            Context context = getContext();
            speedView = new SpeedPlayTopView(context, this);
        }

        SpeedPlayTopView speedView = this.speedView;
        if (speedView == null) return;
        speedView.show();
    }

    @Override
    public void removeSpeedView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if no long press has created the overlay yet.
        if (speedView == null) return;
        speedView.hide();
    }

    @Override
    public void addSoundViewAndAutoRemoveView(int maxVolume, int volume) {
        if (PatchProxy.proxy(new Object[]{maxVolume, volume}, this, changeQuickRedirect, false, 35554, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Created once with this view as parent; later volume changes reuse it.
        if (soundView == null) {
            Context context = getContext();
            soundView = new SoundMiddleProgressUi(context, this);
        }

        SoundMiddleProgressUi soundView = this.soundView;
        if (soundView == null) return;
        // show() must run first because it inflates the layout and binds the seek bar and icon on
        // first use; setProgress on a fresh instance would find them null and do nothing.
        soundView.show();
        if (soundView == null) return;
        soundView.setProgress(maxVolume, volume);
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 35556, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        // Only hits are cached. An id not found is looked up again on every call.
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                map.put(Integer.valueOf(id), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }
}
