/*
 * Shows the right-or-wrong feedback after an interaction and closes itself after a fixed delay or
 * when the close icon is tapped. processAnim compares resultInfo.isCorrect with ANSWER_RIGHT_TAG
 * to pick the panel Lottie assets. A correct answer plays the panel, both flag animations and a
 * success sound, while any other value plays only the panel and a different sound. initView binds
 * the views, schedules the timed close and wires the close icon. closePage queues release and then
 * the clearing of the activity. releaseLottieView tears down only the panel animation, and
 * releaseOthers reports the close through the shown callback.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.base.WeakActivityHandler;
import com.baidu.homework.livecommon.util.SoundPlayer;
import com.example.lib_teach_base_plugin.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.util.LoadMoreEvent;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.PreInteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.BasicTaskExecutor;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.DependentTask;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.LogicTaskExecutor;

import kotlin.Unit;

public final class PreAnswerResultRightOrWrongView extends AnswerResultCommonView<PreInteractResultInfo> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int ANSWER_WRONG_TAG;
    private ImageView closeIv;
    /**
     * The two flag views are made visible and played only in the correct-answer branch.
     */
    private SecureLottieAnimationView leftFlagAnim;
    private SecureLottieAnimationView panelAnim;
    private SecureLottieAnimationView rightFlagAnim;
    private final String TAG;
    /**
     * The folder and the path are chosen together in processAnim, and the empty-path checks there
     * keep the first choice until releaseLottieView empties panelLottiePath.
     */
    private String panelLottieImageAssetsFolder;
    private String panelLottiePath;
    /**
     * Compared with isCorrect: 1 selects the right-answer assets, and any other value, for example
     * 0, selects the wrong-answer assets.
     */
    private final int ANSWER_RIGHT_TAG;

    public PreAnswerResultRightOrWrongView(PreInteractResultInfo preInteractResultInfo) {
        super(preInteractResultInfo);
        String simpleName = getClass().getSimpleName();
        this.TAG = simpleName;
        this.panelLottieImageAssetsFolder = "";
        this.panelLottiePath = "";
        this.ANSWER_RIGHT_TAG = 1;
    }

    @Override
    public View getLayoutRes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51560, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated from the current activity with a null parent, so it must run before closePage
        // sets the activity to null.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pre_answer_result_right_wrong_layout, null);
        return inflate;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51561, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.leftFlagAnim = (SecureLottieAnimationView) view.findViewById(R.id.mix_plugin_result_left_flag_anim);
        this.rightFlagAnim = (SecureLottieAnimationView) view.findViewById(R.id.mix_plugin_result_right_flag_anim);
        this.panelAnim = (SecureLottieAnimationView) view.findViewById(R.id.mix_plugin_result_panel_anim);
        this.closeIv = (ImageView) view.findViewById(R.id.mix_plugin_result_close_iv);
        WeakActivityHandler<ZybBaseActivity> mBaseHandler = getMBaseHandler();
        // With no base handler there is no timed close, and only the close icon closes the view.
        if (mBaseHandler != null) {
            // Close the result panel automatically after 4 seconds
            mBaseHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51576, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PreAnswerResultRightOrWrongView.this.getLog().d(PreAnswerResultRightOrWrongView.this.TAG, "onAnimationEnd ");
                    PreAnswerResultRightOrWrongView.this.closePage();
                }
            }, 4000L);
        }
        ImageView imageView = this.closeIv;
        if (imageView != null) {
            // The lambda passes this instance to the static onCloseClicked.
            imageView.setOnClickListener(clickedView -> onCloseClicked(this, clickedView));
        }
        // The empty onClick still makes the root clickable, so taps on the panel are consumed
        // instead of reaching the views behind it.
        view.setOnClickListener(this);
    }

    /**
     * Static, so the instance arrives as an argument, and the proxy is called with a null target
     * and the static flag set to true.
     */
    private static final void onCloseClicked(PreAnswerResultRightOrWrongView preAnswerResultRightOrWrongView, View view) {
        if (!PatchProxy.proxy(new Object[]{preAnswerResultRightOrWrongView, view}, null, changeQuickRedirect, true, 51572, new Class[]{PreAnswerResultRightOrWrongView.class, View.class}, Void.TYPE).isSupported) {
            preAnswerResultRightOrWrongView.closePage();
        }
    }

    @Override
    public void onClick(View view) {
    }

    private final void closePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Chained with then: release runs first, then the activity reference is dropped only if
        // one is still held.
        new LogicTaskExecutor(new BasicTaskExecutor()).execute(new DependentTask().then(new IDependItem() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void apply() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51574, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PreAnswerResultRightOrWrongView.this.release();
            }
        }).then(new IDependItem() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void apply() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51575, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (PreAnswerResultRightOrWrongView.this.getActivity() != null) {
                    PreAnswerResultRightOrWrongView.this.setActivity(null);
                }
            }
        }));
    }

    @Override
    public void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Errors from asset loading, playback or the sound player are logged and do not leave
        // showAnim.
        try {
            processAnim();
        } catch (Exception e) {
            getLog().e(this.TAG, "showAnim exception : " + e);
        }
    }

    private final void processAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on this view having been built with a PreInteractResultInfo.
        if (((PreInteractResultInfo) getResultInfo()).isCorrect == this.ANSWER_RIGHT_TAG) {
            // Assets are picked only when no path is set, so a second showAnim before release
            // keeps the earlier branch's files.
            if (TextUtils.isEmpty(this.panelLottiePath)) {
                this.panelLottieImageAssetsFolder = "pre_interat_panel_right_result/images/";
                this.panelLottiePath = "pre_interat_panel_right_result/pre_interat_panel_right.json";
            }
            // In the correct case the panel starts first, then the left and right flags, then the
            // success sound.
            playPanelAnim();
            playFlagAnim();
            SoundPlayer.getInstance().playSound(R.raw.mix_interaction_success_sound);
            return;
        }
        // The wrong branch plays no flag animation, so the flag views keep the visibility the
        // layout gives them.
        if (TextUtils.isEmpty(this.panelLottiePath)) {
            this.panelLottieImageAssetsFolder = "pre_interat_panel_wrong_result/images/";
            this.panelLottiePath = "pre_interat_panel_wrong_result/pre_interat_panel_wrong.json";
        }
        playPanelAnim();
        SoundPlayer.getInstance().playSound(R.raw.mix_interaction_refuel_sound);
    }

    private final void playFlagAnim() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51565, new Class[0], Void.TYPE).isSupported) {
            playLeftFlagAnim();
            playRightFlagAnim();
        }
    }

    private final void playRightFlagAnim() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51566, new Class[0], Void.TYPE).isSupported) {
            SecureLottieAnimationView secureLottieAnimationView = this.rightFlagAnim;
            if (secureLottieAnimationView != null) {
                // The view is made visible before its animation is set and played.
                secureLottieAnimationView.setVisibility(View.VISIBLE);
                secureLottieAnimationView.setImageAssetsFolder("mix_interaction_right_flag_result/images/");
                secureLottieAnimationView.setAnimation("mix_interaction_right_flag_result/mix_interaction_right_flag.json");
                performPlayAnim(secureLottieAnimationView);
            }
        }
    }

    private final void playLeftFlagAnim() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51567, new Class[0], Void.TYPE).isSupported) {
            SecureLottieAnimationView secureLottieAnimationView = this.leftFlagAnim;
            if (secureLottieAnimationView != null) {
                secureLottieAnimationView.setVisibility(View.VISIBLE);
                secureLottieAnimationView.setImageAssetsFolder("mix_interaction_left_flag_result/images/");
                secureLottieAnimationView.setAnimation("mix_interaction_left_flag_result/mix_interaction_left_flag.json");
                performPlayAnim(secureLottieAnimationView);
            }
        }
    }

    private final void playPanelAnim() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51568, new Class[0], Void.TYPE).isSupported) {
            SecureLottieAnimationView secureLottieAnimationView = this.panelAnim;
            if (secureLottieAnimationView != null) {
                // The image folder is set before setAnimation so that the images the panel JSON
                // refers to load from the matching result folder.
                secureLottieAnimationView.setImageAssetsFolder(this.panelLottieImageAssetsFolder);
                secureLottieAnimationView.setAnimation(this.panelLottiePath);
                performPlayAnim(secureLottieAnimationView);
            }
        }
    }

    private final void performPlayAnim(SecureLottieAnimationView secureLottieAnimationView) {
        if (!PatchProxy.proxy(new Object[]{secureLottieAnimationView}, this, changeQuickRedirect, false, 51569, new Class[]{SecureLottieAnimationView.class}, Void.TYPE).isSupported) {
            // On limited devices jump to the last frame instead of playing
            if (LoadMoreEvent.isPerformanceLimited(AppContextHolder.getContext())) {
                // 1.0f is the end of Lottie's 0 to 1 progress range, so the final frame is shown
                // without any animation running.
                secureLottieAnimationView.setProgress(1.0f);
            } else {
                secureLottieAnimationView.playAnimation();
            }
        }
    }

    @Override
    public void releaseLottieView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51570, new Class[0], Void.TYPE).isSupported) {
            // The base teardown runs first; only the panel is paused, detached and dropped here,
            // and the flag views are left as they are.
            super.releaseLottieView();
            SecureLottieAnimationView secureLottieAnimationView = this.panelAnim;
            if (secureLottieAnimationView != null) {
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.pauseAnimation();
                }
                SecureLottieAnimationView secureLottieAnimationView2 = this.panelAnim;
                if (secureLottieAnimationView2 != null) {
                    secureLottieAnimationView2.removeLottieListener();
                }
                SecureLottieAnimationView secureLottieAnimationView3 = this.panelAnim;
                if (secureLottieAnimationView3 != null) {
                    secureLottieAnimationView3.removeAllAnimatorListeners();
                }
                this.panelAnim = null;
            }
            // Emptying the path makes the next processAnim choose assets again from isCorrect; the
            // folder is not cleared but is overwritten with it.
            this.panelLottiePath = "";
        }
    }

    @Override
    public void releaseOthers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51571, new Class[0], Void.TYPE).isSupported) {
            super.releaseOthers();
            try {
                IAnswerShowCallback mCallback = getMCallback();
                // Stays null unless the callback branch runs, which is how the second log line
                // knows there was no callback.
                Unit unit = null;
                if (mCallback != null) {
                    getLog().e("close", "关闭互动题结果反馈弹窗回调不为空！");
                    // The callback learns of the close here, during release, whether the close
                    // came from the timer or the close icon.
                    mCallback.onClosed();
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    getLog().e("close", "关闭互动题结果反馈弹窗回调为空！");
                }
            } catch (Exception e) {
                // An exception from onClosed is logged and swallowed, so release is not
                // interrupted.
                getLog().e("close", String.valueOf(e));
            }
        }
    }

    @Override
    public void changeSkin() {
    }
}
