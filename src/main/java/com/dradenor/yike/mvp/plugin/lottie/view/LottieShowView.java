/*
 * Plays one Lottie animation at a time inside a given container, together with a delayed sound.
 * The constructor adds a full-size click layout to the container and keeps it hidden; show looks
 * up the LottieConfig for a type and either creates a centred view of its own or reuses the
 * animation view inside the click layout, sized for the request's full-screen state. A listener
 * attached on each show calls release when the animation ends, and release resets the showing
 * flag, detaches the centred view, hides the click layout and container, and cancels any sound
 * still waiting on the handler.
 */
package com.dradenor.yike.mvp.plugin.lottie.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.util.SoundPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.airbnb.lottie.LottieAnimationView;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.plugin.lottie.MixLottieLog;
import com.dradenor.yike.mvp.plugin.lottie.MixLottiePlugin;
import com.dradenor.yike.mvp.plugin.lottie.config.LottieConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class LottieShowView
implements ILottieShowView {
    public static final String TAG = "LottieViewManager";
    public static final Companion Companion = new Companion(null);
    // 容器
    private ViewGroup container;
    /**
     * Either the centred view built by initBomb or the view found inside the click layout; release
     * sets it back to null.
     */
    private LottieAnimationView lottieView;
    /**
     * Set true by show and false by release; while true, further show calls are dropped.
     */
    private boolean isShow;
    /**
     * Bound to the main looper; release removes every pending callback on it, which is how a sound
     * not yet played is dropped.
     */
    private Handler mHandler;
    public static ChangeQuickRedirect changeQuickRedirect;
    private MixLottiePlugin.Companion.LottieRequest request;
    private View clickParentView;
    /**
     * Holds the config of the latest accepted show call, null when its type was unknown; release
     * reads it to decide whether to detach the view.
     */
    private LottieConfig mCurTypeLottieConfig;
    /**
     * One instance attached on every show; clearAnim removes it together with any other listeners.
     */
    private AnimatorListenerAdapter listener;

    public final ViewGroup getContainer() {
        return this.container;
    }

    public final void setContainer(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 50713, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        this.container = viewGroup;
    }

    public final MixLottiePlugin.Companion.LottieRequest getRequest() {
        return this.request;
    }

    public final void setRequest(MixLottiePlugin.Companion.LottieRequest lottieRequest) {
        if (PatchProxy.proxy(new Object[]{lottieRequest}, this, changeQuickRedirect, false, 50714, new Class[]{MixLottiePlugin.Companion.LottieRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        this.request = lottieRequest;
    }

    public final Handler getMHandler() {
        return this.mHandler;
    }

    public final void setMHandler(Handler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 50715, new Class[]{Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mHandler = handler;
    }

    /**
     * The container must be non-null, since its context is used at once to inflate the click
     * layout.
     */
    public LottieShowView(ViewGroup viewGroup, MixLottiePlugin.Companion.LottieRequest lottieRequest) {
        this.container = viewGroup;
        this.request = lottieRequest;
        this.mHandler = new Handler(Looper.getMainLooper());
        // The click layout is inflated without a parent and added at full size. It stays GONE
        // until a PPT-area animation shows it.
        this.clickParentView = LayoutInflater.from(this.container.getContext()).inflate(R.layout.mix_lottie_view_click, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.addView(this.clickParentView, layoutParams);
        View view = this.clickParentView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // 动画播放结束后释放
        this.listener = new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 50723, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ending the animation is what makes this class release itself; other release
                // calls come through the interface.
                LottieShowView.this.release();
            }
        };
    }

    /**
     * Example: show(1) finds BOMB, builds the centred view, sets the "mix_bomb/" asset folder and
     * posts the sound for 570 ms later; show(2) finds CLICK_PANEL, shows the click layout, sets no
     * folder and posts the sound for 1400 ms later.
     */
    @Override
    public void show(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 50716, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A second request is dropped, not queued, and only logged.
        if (this.isShow) {
            MixLottieLog.INSTANCE.getL().e(TAG, "\u5f53\u524d\u6b63\u5728\u64ad\u653e " + this.mCurTypeLottieConfig + " ,\u8981\u64ad\u653e " + type + " \uff0c\u6682\u4e0d\u5904\u7406");
            return;
        }
        LottieConfig lottieConfig = LottieConfig.Companion.getConfig(type);
        // Stored before the null check, so an unknown type replaces the previous config with null.
        this.mCurTypeLottieConfig = lottieConfig;
        if (lottieConfig == null) {
            MixLottieLog.INSTANCE.getL().e(TAG, "\u5f53\u524d\u7684\u52a8\u6548\u4e0d\u5b58\u5728");
            return;
        }
        if (lottieConfig == null) return;
        MixLottieLog.INSTANCE.getL().e(TAG, "\u5f53\u524d\u7684\u52a8\u753b\u7c7b\u578b\u4e3a\uff1a" + lottieConfig);
        this.isShow = true;
        this.container.setVisibility(View.VISIBLE);
        if (lottieConfig.inCenter()) {
            MixLottieLog.INSTANCE.getL().e(TAG, "\u4e2d\u5fc3\u4f4d\u7f6e\u663e\u793a\u7684:" + type);
            this.initBomb();
        } else if (lottieConfig.inPPTArea()) {
            MixLottieLog.INSTANCE.getL().e(TAG, "ppt\u4f4d\u7f6e\u663e\u793a\u7684:" + type);
            // Looked up on each show; a null result makes the later view steps skip silently.
            this.lottieView = this.clickParentView == null ? null : (LottieAnimationView)this.clickParentView.findViewById(R.id.lottieAnimViewClick);
            boolean isFull = this.request.isFull();
            View view = this.clickParentView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            this.changeClickLP(isFull);
        }
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
        LottieAnimationView lottieAnimationView2 = this.lottieView;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.setAnimation(lottieConfig.getLottieAnim());
        }
        if (!StringsKt.isBlank(lottieConfig.getRawFolder())) {
            LottieAnimationView lottieAnimationView3 = this.lottieView;
            if (lottieAnimationView3 != null) {
                lottieAnimationView3.setImageAssetsFolder(lottieConfig.getRawFolder());
            }
        }
        LottieAnimationView lottieAnimationView4 = this.lottieView;
        if (lottieAnimationView4 != null) {
            // Added on each show; clearAnim's removeAllAnimatorListeners keeps the same listener
            // from piling up across plays.
            lottieAnimationView4.addAnimatorListener(this.listener);
        }
        // Even a delay of 0 queues the sound on the handler instead of playing it inline.
        this.mHandler.postDelayed(() -> playSoundDelayed(this, lottieConfig), lottieConfig.getSoundDelay());
        LottieAnimationView lottieAnimationView5 = this.lottieView;
        if (lottieAnimationView5 == null) return;
        lottieAnimationView5.playAnimation();
    }

    /**
     * Checks the request, not this view, so a released plugin plays no sound even if the callback
     * was not cancelled.
     */
    private static final void playSoundDelayed(LottieShowView lottieShowView, LottieConfig lottieConfig) {
        if (PatchProxy.proxy(new Object[]{lottieShowView, lottieConfig}, null, changeQuickRedirect, true, 50722, new Class[]{LottieShowView.class, LottieConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lottieShowView.request.isRelease()) return;
        SoundPlayer.getInstance().playSound(lottieConfig.getSound());
    }

    /**
     * Applies the size from MixLottieSizeUtil for the full-screen flag to the click layout whether
     * or not it is visible.
     */
    private final void changeClickLP(boolean isFull) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50717, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = MixLottieSizeUtil.INSTANCE.getLayoutParam(isFull);
        View view = this.clickParentView;
        if (view == null) return;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The centred view is created only when none exists.
     */
    private final void initBomb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Because release sets lottieView to null, each centred show after a release builds and
        // adds a fresh view.
        if (this.lottieView != null) return;
        this.lottieView = new LottieAnimationView(this.container.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Wrap-content size with centre gravity keeps the animation at its own size in the middle
        // of the container.
        this.container.addView(this.lottieView, layoutParams);
    }

    @Override
    public boolean isShowing() {
        return this.isShow;
    }

    @Override
    public void onPositionChange(boolean isFull) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50719, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Lets a running PPT-area animation follow a switch between full and normal layout without
        // restarting.
        this.changeClickLP(isFull);
    }

    /**
     * Null checks make this a no-op on views when nothing is showing; it still hides the container
     * and clears the handler.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MixLottieLog.INSTANCE.getL().e(TAG, "\u52a8\u6548\u6548\u679c\u7ed3\u675f release");
        this.isShow = false;
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            // Stopped and stripped of listeners before removal, so a centred view leaves the
            // layout inert.
            this.clearAnim(lottieAnimationView);
            LottieConfig lottieConfig = this.mCurTypeLottieConfig;
            if (lottieConfig != null) {
                if (lottieConfig.inCenter()) {
                    this.container.removeView(lottieAnimationView);
                    lottieAnimationView.setVisibility(View.GONE);
                }
            }
        }
        // The PPT-area view stays inside the click layout, which is only hidden below, while the
        // reference is dropped so the next show looks it up again.
        this.lottieView = null;
        View view = this.clickParentView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        this.mHandler.removeCallbacksAndMessages(null);
        this.container.setVisibility(View.GONE);
    }

    /**
     * Stops the animation, resets the repeat count to 0 and drops all listeners, including the one
     * that triggers release.
     */
    private final void clearAnim(LottieAnimationView lottieAnimationView) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationView}, this, changeQuickRedirect, false, 50721, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.clearAnimation();
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.setRepeatCount(0);
        }
        if (lottieAnimationView == null) return;
        lottieAnimationView.removeAllAnimatorListeners();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
