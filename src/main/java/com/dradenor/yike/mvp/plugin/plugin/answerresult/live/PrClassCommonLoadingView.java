/*
 * Shows a loading animation in a result view whose result type is Integer, and lets it close
 * itself. getLayoutRes inflates the layout from the current activity, and initView then binds the
 * Lottie view and makes the root clickable. showAnim, through processAnim and playLoadingAnim,
 * sets a fixed asset path and either plays the animation or jumps to its end on
 * performance-limited devices. initView must run before showAnim, or loadingView is still null and
 * nothing plays. closePage queues release and then the clearing of the activity reference.
 * releaseLottieView stops the view, detaches it and resets the path.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.homework.base.AppContextHolder;
import com.example.lib_teach_base_plugin.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.util.LoadMoreEvent;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.BasicTaskExecutor;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.DependentTask;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.LogicTaskExecutor;

public final class PrClassCommonLoadingView extends AnswerResultCommonView<Integer> implements View.OnClickListener {
    /**
     * Handed to every PatchProxy.proxy call in this class; whenever such a call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initView binds it and null again after releaseLottieView, so every use checks it
     * first.
     */
    private SecureLottieAnimationView loadingView;
    /**
     * Empty until processAnim sets it; releaseLottieView resets it to empty.
     */
    private String loadingLottiePath;
    /**
     * The runtime simple class name, used as the log tag for showAnim failures.
     */
    private final String TAG;

    public PrClassCommonLoadingView(int i) {
        super(i);
        String simpleName = getClass().getSimpleName();
        this.TAG = simpleName;
        this.loadingLottiePath = "";
    }

    @Override
    public View getLayoutRes() {
        // When the proxy handles the call, its result is returned in place of a freshly inflated
        // view.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51550, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with a null parent, and it uses the activity, so it must run before closePage
        // clears that activity.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pre_class_common_loading_layout, null);
        return inflate;
    }

    @Override
    public void changeSkin() {
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51551, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadingView = (SecureLottieAnimationView) view.findViewById(R.id.pre_class_loading_view);
        // The listener does nothing, but the root becomes clickable, so taps on the loading screen
        // are consumed here rather than reaching views behind it.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    public final void closePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two steps are chained with then: release first, then dropping the activity reference, so
        // release still runs while the activity is set.
        new LogicTaskExecutor(new BasicTaskExecutor()).execute(new DependentTask().then(new IDependItem() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void apply() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51558, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PrClassCommonLoadingView.this.release();
            }
        }).then(new IDependItem() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void apply() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51559, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // setActivity(null) is called only when an activity is still held, so a second
                // close does not clear it again.
                if (PrClassCommonLoadingView.this.getActivity() != null) {
                    PrClassCommonLoadingView.this.setActivity(null);
                }
            }
        }));
    }

    @Override
    public void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown while loading or playing the asset is logged here instead of
        // leaving showAnim.
        try {
            processAnim();
        } catch (Exception e) {
            getLog().e(this.TAG, "showAnim exception : " + e);
        }
    }

    private final void processAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The path is relative to the app's assets and is set again on every call, even after
        // release has emptied it.
        this.loadingLottiePath = "common_loading/common_loading.json";
        playLoadingAnim();
    }

    private final void playLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SecureLottieAnimationView secureLottieAnimationView = this.loadingView;
        // If initView has not run yet or release has already run, this skips both setting and
        // playing.
        if (secureLottieAnimationView != null) {
            secureLottieAnimationView.setAnimation(this.loadingLottiePath);
            performPlayAnim(secureLottieAnimationView);
        }
    }

    private final void performPlayAnim(SecureLottieAnimationView secureLottieAnimationView) {
        if (PatchProxy.proxy(new Object[]{secureLottieAnimationView}, this, changeQuickRedirect, false, 51556, new Class[]{SecureLottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }
        // On limited devices jump to the last frame instead of playing
        if (LoadMoreEvent.isPerformanceLimited(AppContextHolder.getContext())) {
            // 1.0f is the end of Lottie's 0 to 1 progress range, so the final frame appears at
            // once.
            secureLottieAnimationView.setProgress(1.0f);
        } else {
            secureLottieAnimationView.playAnimation();
        }
    }

    @Override
    public void releaseLottieView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class runs its own teardown before this view's loading animation is stopped.
        super.releaseLottieView();
        SecureLottieAnimationView secureLottieAnimationView = this.loadingView;
        if (secureLottieAnimationView != null) {
            if (secureLottieAnimationView != null) {
                secureLottieAnimationView.pauseAnimation();
            }
            SecureLottieAnimationView secureLottieAnimationView2 = this.loadingView;
            if (secureLottieAnimationView2 != null) {
                secureLottieAnimationView2.removeLottieListener();
            }
            SecureLottieAnimationView secureLottieAnimationView3 = this.loadingView;
            if (secureLottieAnimationView3 != null) {
                secureLottieAnimationView3.removeAllAnimatorListeners();
            }
            // After this, a later showAnim finds no view and does nothing.
            this.loadingView = null;
        }
        this.loadingLottiePath = "";
    }
}
