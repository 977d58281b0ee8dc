/*
 * Shows the people-interaction answer feedback in one of three modes chosen by the result's answer
 * type. Type 15 plays the right animation, 16 the wrong one, and 17 hides that view and plays two
 * bundled speaking animations with a raw audio clip; any other type plays nothing. changeSkin can
 * replace the right and wrong animations with files from a downloaded skin package, and showAnim
 * falls back to bundled assets for any pair still empty, so changeSkin has to run before showAnim
 * for skins to apply. initView binds the views, schedules a four-second auto-close and wires the
 * close button, both of which call closePeoplePage to stop all animations, clear the handler and
 * release the view.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.base.WeakActivityHandler;
import com.baidu.homework.livecommon.util.SoundPlayer;
import com.example.lib_teach_base_plugin.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class PeopleResultView extends AnswerResultCommonView<InteractResultInfo> {
    /**
     * When PatchProxy.proxy reports isSupported, the guarded method returns the proxied result
     * instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View closeIv;
    /**
     * Plays the right or wrong feedback for types 15 and 16; hidden in type 17.
     */
    private SecureLottieAnimationView people_result_feedback;
    // 小学课程语音互动背景
    private SecureLottieAnimationView people_speak_lottie_play_view_bg;
    /**
     * The foreground speaking animation, made visible and played only in type 17 together with the
     * background view.
     */
    private SecureLottieAnimationView people_speak_lottie_play_view;
    public PeopleResultView(InteractResultInfo resultInfo) {
        super(resultInfo);
    }
    private final Logger mLog = new Logger("PeopleResultView", true);
    /**
     * Overwritten from the result info in initView; the default only applies if showAnim runs
     * first.
     */
    private int showType = 15;//答题类型
    /**
     * Empty until changeSkin sets them from digital_right or showAnim writes the bundled asset
     * paths into them.
     */
    private String rightLottiePath = "";
    private String rightLottieImageFolder = "";


    /**
     * Same lifecycle as the right pair, driven by digital_wrong and used for type 16.
     */
    private String wrongLottiePath = "";
    private String wrongLottieImageFolder = "";



    @Override
    public View getLayoutRes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], PeopleResultView.this, changeQuickRedirect, false, 51543, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated without a parent, so the view is returned unattached.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.mix_plugin_people_result, null);
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, PeopleResultView.this, changeQuickRedirect, false, 51544, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        Intrinsics.checkNotNullParameter(rootView, "rootView");

        // Read here, so showAnim must follow initView to pick the mode from the actual result.
        showType = getResultInfo().answerType;
        people_result_feedback =  rootView.findViewById(R.id.people_result_feedback);
        people_speak_lottie_play_view_bg = rootView.findViewById(R.id.people_speak_lottie_play_view_bg);
        people_speak_lottie_play_view = rootView.findViewById(R.id.people_speak_lottie_play_view);
        closeIv = rootView.findViewById(R.id.people_result_close_iv);
        // If no handler is available, nothing is scheduled and only the close button dismisses the
        // page.
        WeakActivityHandler<ZybBaseActivity> mBaseHandler = getMBaseHandler();
        if (mBaseHandler != null) {
            // After 4000 ms the page closes on its own; closePeoplePage removes this callback if
            // the user closes earlier.
            mBaseHandler.postDelayed((Runnable) new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51549, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mLog.d("tag5","PeopleResultView onAnimationEnd ");
                    PeopleResultView.this.closePeoplePage();
                }
            }, 4000L);
        }

        if (closeIv != null) {
            // A tap closes at once; the pending timer is then cleared inside closePeoplePage.
            closeIv.setOnClickListener(view -> {
                if(PatchProxy.proxy(new Object[]{PeopleResultView.this, view}, null, changeQuickRedirect, true, 51548, new Class[]{PeopleResultView.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                closePeoplePage();
            });
        }
    }

    @Override
    public void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fall back to the bundled assets when no skin resources were set
        boolean isUseNetRight = false;
        // Both fields empty means no skin was applied, so the bundled right animation is used; if
        // either is set, the skin branch runs.
        if (StringUtils.isEmpty(rightLottiePath) && StringUtils.isEmpty(rightLottieImageFolder)) {
            rightLottieImageFolder= "people_right_feedback/images/";
            rightLottiePath = "people_right_feedback/live_people_right_feedback.json";
        } else {
            isUseNetRight = true;
        }

        boolean isUseNetWrong = false;
        // Evaluated even when the type does not need it, so both pairs hold bundled paths after
        // any call without a skin.
        if (StringUtils.isEmpty(wrongLottiePath) && StringUtils.isEmpty(wrongLottieImageFolder)) {
            wrongLottieImageFolder= "people_wrong_feedback/images/";
            wrongLottiePath = "people_wrong_feedback/live_people_wrong_feedback.json";
        } else {
            isUseNetWrong = true;
        }
        // Example: answerType 16 with a skinned digital_wrong loads wrongLottiePath from disk;
        // answerType 20 matches no branch and leaves every view untouched.
        if(showType == 15){

            // Skin files are on disk, so they load through a File image folder and
            // loadLottieJsonAndPlay with a tag string; bundled files use the asset folder and
            // setAnimation.
            if(isUseNetRight ){
                SecureLottieAnimationView secureLottieAnimationView = this.people_result_feedback;
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.setLottieImageFolder(secureLottieAnimationView, new File(rightLottieImageFolder));
                    secureLottieAnimationView.loadLottieJsonAndPlay(rightLottiePath, "rightPeopleLottiePath", secureLottieAnimationView);
                }
            }else {
                SecureLottieAnimationView secureLottieAnimationView = this.people_result_feedback;
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.setImageAssetsFolder(rightLottieImageFolder);
                    secureLottieAnimationView.setAnimation(rightLottiePath);
                    secureLottieAnimationView.playAnimation();
                }
            }
        }else if(showType == 16){
            if(isUseNetWrong ){
                SecureLottieAnimationView secureLottieAnimationView = this.people_result_feedback;
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.setLottieImageFolder(secureLottieAnimationView, new File(wrongLottieImageFolder));
                    secureLottieAnimationView.loadLottieJsonAndPlay(wrongLottiePath, "wrongPeopleLottiePath", secureLottieAnimationView);
                }
            }else {
                SecureLottieAnimationView secureLottieAnimationView = this.people_result_feedback;
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.setImageAssetsFolder(wrongLottieImageFolder);
                    secureLottieAnimationView.setAnimation(wrongLottiePath);
                    secureLottieAnimationView.playAnimation();
                }
            }


        }else if(showType == 17){// 语音互动

            // Hiding the answer feedback leaves only the two speaking layers on screen.
            SecureLottieAnimationView secureLottieAnimationView = this.people_result_feedback;
            if (secureLottieAnimationView != null) {
                secureLottieAnimationView.setVisibility(View.GONE);
            }
            if (this.people_speak_lottie_play_view_bg != null) {
                SecureLottieAnimationView secureLottieAnimationView2 = this.people_speak_lottie_play_view_bg;
                secureLottieAnimationView2.setVisibility(View.VISIBLE);
            }
            if (this.people_speak_lottie_play_view != null) {
                SecureLottieAnimationView rl3 = this.people_speak_lottie_play_view;
                rl3.setVisibility(View.VISIBLE);
            }

            // Voice mode always uses bundled asset folders; changeSkin has no effect on it.
            if (this.people_speak_lottie_play_view != null) {
                SecureLottieAnimationView rl3 = this.people_speak_lottie_play_view;
                rl3.setImageAssetsFolder("primary_school_speak/");  // 设置本地图片文件夹路径
            }

            if (this.people_speak_lottie_play_view_bg != null) {
                SecureLottieAnimationView rl3 = this.people_speak_lottie_play_view_bg;
                rl3.setImageAssetsFolder("primary_school_speak_bg/");  // 设置本地图片文件夹路径
            }


            // Both layers are started in the same call, background first, so they run together.
            if (this.people_speak_lottie_play_view_bg != null) {
                SecureLottieAnimationView rl3 = this.people_speak_lottie_play_view_bg;
                rl3.playAnimation();  // 开始播放动画
            }

            if (this.people_speak_lottie_play_view != null) {
                SecureLottieAnimationView rl3 = this.people_speak_lottie_play_view;
                rl3.playAnimation();
            }
            // The audio clip goes through the shared SoundPlayer instance and plays alongside
            // the animations.
            SoundPlayer.getInstance()
                    .play(R.raw.primary_speak_feed_audio);

        }
    }

    @Override
    public void changeSkin() {
        if (PatchProxy.proxy(new Object[0], PeopleResultView.this, changeQuickRedirect, false, 51546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skin resources are used only when the download type is 1 and the skin root path is
        // non-empty; otherwise the fields stay empty.
        int skinsDownloadType = ChangeSkinUtil.getSkinsDownloadType();
        String allPath = ChangeSkinUtil.getInclassSkinPath();
        Intrinsics.checkNotNullExpressionValue(allPath, "getInclassSkinPath()");
        if (skinsDownloadType == 1 && !TextUtils.isEmpty(allPath)) {
            InClassSkin.FeedbackView feedbackView = ChangeSkinUtil.getInClassByJsonObject().feedback;
            if (feedbackView != null) {


                if (!TextUtils.isEmpty(feedbackView.digital_right)) {
                    // Example with "/" as separator: allPath "/skin" and digital_right "ok" give
                    // loadLottie(allPath, "ok/index.json") for the JSON and "/skin/ok/images" as
                    // the image folder.
                    String fullLottiePath1 = ChangeSkinUtil.loadLottie(allPath, Intrinsics.stringPlus(feedbackView.digital_right, File.separator + "index.json"));
                    Intrinsics.checkNotNullExpressionValue(fullLottiePath1, "loadLottie(allPath, feed…separator + \"index.json\")");
                    rightLottiePath = fullLottiePath1;
                    rightLottieImageFolder = Intrinsics.stringPlus(allPath, (File.separator + feedbackView.digital_right + File.separator + "images"));
                    mLog.i("tag5", "设置换肤网络资源digital_right");
                }


                // Independent of digital_right, so a skin may replace only the wrong animation and
                // leave the right one bundled.
                if (!TextUtils.isEmpty(feedbackView.digital_wrong)) {
                    String fullLottiePath1 = ChangeSkinUtil.loadLottie(allPath, Intrinsics.stringPlus(feedbackView.digital_wrong, File.separator + "index.json"));
                    Intrinsics.checkNotNullExpressionValue(fullLottiePath1, "loadLottie(allPath, feed…separator + \"index.json\")");
                    wrongLottiePath = fullLottiePath1;


                    wrongLottieImageFolder = Intrinsics.stringPlus(allPath, (File.separator + feedbackView.digital_wrong + File.separator + "images"));
                    mLog.i("tag5","设置换肤网络资源digital_wrong");
                }


            }
        }
    }

    /**
     * Reached from the timer or the close button; stops every animation, drops pending handler
     * work so the timer cannot fire after a tap, and nulls the handler before release().
     */
    public final void closePeoplePage() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SecureLottieAnimationView secureLottieAnimationView = this.people_result_feedback;
        if (secureLottieAnimationView != null) {
            secureLottieAnimationView.clearAnimation();
        }

        // All three views are cleared because which of them played depends on the mode.
        if (this.people_speak_lottie_play_view_bg != null) {
            this.people_speak_lottie_play_view_bg.clearAnimation();
        }
        if (this.people_speak_lottie_play_view != null) {
            this.people_speak_lottie_play_view.clearAnimation();
        }
        WeakActivityHandler<ZybBaseActivity> mBaseHandler = getMBaseHandler();
        if (mBaseHandler != null) {
            // A null token clears every pending callback, including the auto-close Runnable from
            // initView.
            mBaseHandler.removeCallbacksAndMessages((Object) null);
        }
        setMBaseHandler((WeakActivityHandler) null);
        release();
    }

}
