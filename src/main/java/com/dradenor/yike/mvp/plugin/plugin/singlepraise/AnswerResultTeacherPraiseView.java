/*
 * Shows the teacher-praise result for one student: a flower Lottie animation, a praise sound and a
 * tip text built from the student's display name. When an in-class skin has been downloaded,
 * changeSkin replaces the default animation path and image folder and sets praiseChangeSkin.
 * showAnim reads that flag and those fields to choose between the bundled assets and the skin
 * files. initView also schedules a release four seconds later, after which the activity reference
 * is cleared, and releaseLottieView stops and detaches the animation view.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.base.WeakActivityHandler;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.SoundPlayer;
import com.example.lib_teach_base_plugin.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.power.PowerSaveUtil;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AnswerResultTeacherPraiseView extends AnswerResultCommonView<SinglePraiseInfo.Student> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG;
    private SecureLottieAnimationView praiseAnim;
    /**
     * Empty until changeSkin sets a skin path or showAnim falls back to the bundled asset path;
     * releaseLottieView empties it again.
     */
    private String praiseLottiePath;
    /**
     * Folder of skin images on disk, used only in the skin branch of showAnim.
     */
    private String praiseImageAssetsFolder;
    private TextView praiseTv;
    /**
     * Set true by changeSkin when the skin has a praise section, even if that section has no
     * flower entry.
     */
    private AtomicBoolean praiseChangeSkin;

    public AnswerResultTeacherPraiseView(SinglePraiseInfo.Student student) {
        super(student);
        this.TAG = getClass().getSimpleName();
        this.praiseLottiePath = "";
        this.praiseImageAssetsFolder = "";
        this.praiseChangeSkin = new AtomicBoolean(false);
    }

    @Override
    public View getLayoutRes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52604, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent view, so the caller receives a detached root.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.mvp_plugin_answer_result_praise_layout, null);
        return inflate;
    }

    @Override
    public void initView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52605, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.praiseAnim = (SecureLottieAnimationView) view.findViewById(R.id.mix_plugin_result_praise_anim);
        this.praiseTv = (TextView) view.findViewById(R.id.mix_plugin_result_praise_tv);
        // The cleanup is scheduled only when a handler exists; without one, nothing here schedules
        // it.
        WeakActivityHandler<ZybBaseActivity> mBaseHandler = getMBaseHandler();
        if (mBaseHandler != null) {
            // 动画播放结束后释放资源
            mBaseHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52610, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AnswerResultTeacherPraiseView.this.getLog().d(AnswerResultTeacherPraiseView.this.TAG, "onAnimationEnd ");
                    // The delay is fixed at 4000 ms from initView and is not tied to any end
                    // callback of the animation itself.
                    AnswerResultTeacherPraiseView.this.release();
                    if (AnswerResultTeacherPraiseView.this.getActivity() != null) {
                        AnswerResultTeacherPraiseView.this.setActivity(null);
                    }
                }
            }, 4000);
        }
    }

    @Override
    public void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SecureLottieAnimationView secureLottieAnimationView = this.praiseAnim;
        if (secureLottieAnimationView != null) {
            boolean useSkin = this.praiseChangeSkin.get() && !TextUtils.isEmpty(this.praiseLottiePath);
            // With no skin path set, showAnim falls back to the bundled asset json and image
            // folder.
            if (TextUtils.isEmpty(this.praiseLottiePath)) {
                this.praiseLottiePath = "mix_interaction_praise_result/mix_interaction_praise.json";
                secureLottieAnimationView.setImageAssetsFolder("mix_interaction_praise_result/images/");
            }
            // Without the skin flag the path goes through setAnimation and performPlayAnim's
            // power-save check. The skin branch loads the json from files using the skin image
            // folder, plays it with loadLottieJsonAndPlay and skips that check.
            if (!useSkin) {
                secureLottieAnimationView.setAnimation(this.praiseLottiePath);
                performPlayAnim(secureLottieAnimationView);
            } else {
                SecureLottieAnimationView secureLottieAnimationView2 = secureLottieAnimationView;
                secureLottieAnimationView2.setLottieImageFolder(secureLottieAnimationView2, new File(this.praiseImageAssetsFolder));
                secureLottieAnimationView2.loadLottieJsonAndPlay(this.praiseLottiePath, "praise", secureLottieAnimationView2);
            }
        }
        // The sound plays even when the animation view is missing.
        SoundPlayer.getInstance().playSound(R.raw.mix_interaction_praise_sound);
        // 优先显示昵称，其次是实名，最后是用户名
        String name;
        // Both empty and null count as missing at each step of the fallback, through
        // TextUtils.isEmpty.
        if (android.text.TextUtils.isEmpty(getResultInfo().niceName)) {
            if (android.text.TextUtils.isEmpty(RealNamePerPreference.getRealname())) {
                name = AppVersion.getInstance().getStudentName();
            } else {
                name = RealNamePerPreference.getRealname();
            }
        } else {
            name = getResultInfo().niceName;
        }
        SinglePraiseInfo.Student student = getResultInfo();
        TextView textView = this.praiseTv;
        if (textView != null) {
            // The chosen name fills the placeholder of the mix_teacher_praise_tips string from the
            // lib_teaching_mvp_plugin resources.
            textView.setText(AppContextHolder.getAppContext().getString(com.dradenor.lib_teaching_mvp_plugin.R.string.mix_teacher_praise_tips, name));
        }
    }

    @Override
    public void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skinning applies only when the download type is 1 and a skin path exists; otherwise the
        // fields keep their defaults.
        int skinsDownloadType = ChangeSkinUtil.getSkinsDownloadType();
        String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
        if (skinsDownloadType == 1 && !android.text.TextUtils.isEmpty(inclassSkinPath)) {
            InClassSkin.PraiseView praise = ChangeSkinUtil.getInClassByJsonObject().praise;
            if (praise != null) {
                this.praiseChangeSkin.set(true);
                if (!android.text.TextUtils.isEmpty(praise.flower)) {
                    // For skin path /s and flower f, the json is loaded through loadLottie from /s
                    // with f/index.json, and images are read from /s/f/images.
                    this.praiseLottiePath = ChangeSkinUtil.loadLottie(inclassSkinPath, praise.flower + File.separator + "index.json");
                    this.praiseImageAssetsFolder = inclassSkinPath + File.separator + praise.flower + File.separator + "images";
                }
            }
        }
    }

    private final void performPlayAnim(SecureLottieAnimationView secureLottieAnimationView) {
        if (PatchProxy.proxy(new Object[]{secureLottieAnimationView}, this, changeQuickRedirect, false, 52608, new Class[]{SecureLottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }
        // In power-save mode the animation jumps to its last frame instead of playing.
        if (PowerSaveUtil.isPowerSaveMode(AppContextHolder.getAppContext())) {
            secureLottieAnimationView.setProgress(1.0f);
        } else {
            secureLottieAnimationView.playAnimation();
        }
    }

    @Override
    public void releaseLottieView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.releaseLottieView();
        // Pauses the view and removes both kinds of listener before dropping the reference, so the
        // view keeps none of this object's callbacks.
        SecureLottieAnimationView secureLottieAnimationView = this.praiseAnim;
        if (secureLottieAnimationView != null) {
            if (secureLottieAnimationView != null) {
                secureLottieAnimationView.pauseAnimation();
            }
            secureLottieAnimationView = this.praiseAnim;
            if (secureLottieAnimationView != null) {
                secureLottieAnimationView.removeLottieListener();
            }
            secureLottieAnimationView = this.praiseAnim;
            if (secureLottieAnimationView != null) {
                secureLottieAnimationView.removeAllAnimatorListeners();
            }
            this.praiseAnim = null;
        }
        // Clearing the path means a later showAnim rebuilds it from the bundled asset defaults.
        this.praiseLottiePath = "";
    }
}
