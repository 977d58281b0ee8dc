/*
 * Plays a full-screen Lottie feedback for a book-reading answer result, choosing between two
 * animations by the result's answer type. changeSkin can fill the path fields with files from a
 * downloaded skin package, and showAnim falls back to bundled assets for any pair still empty, so
 * skin paths only take effect when changeSkin runs before showAnim. initView binds the views,
 * schedules an automatic close after four seconds and wires the close button. Both the timer and
 * the button go through closeBookPage, which stops the animation, drops pending handler messages
 * and releases the view.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.base.WeakActivityHandler;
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

public final class BookReadResultView extends AnswerResultCommonView<InteractResultInfo> {
    /**
     * Checked at the top of every method here: when PatchProxy.proxy reports isSupported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single Lottie view both animations play in; it is null if the layout lacks the id, so
     * every use is null-checked.
     */
    private SecureLottieAnimationView mix_plugin_book_result;
    private View closeIv;
    private final Logger mLog = new Logger("BookReadResultView", true);

    public BookReadResultView(InteractResultInfo resultInfo) {
        super(resultInfo);
    }

    /**
     * Holds the result's answer type once initView has run; 3 selects the join_1 animation and any
     * other value selects the noJoin_1 animation.
     */
    private int showType = 3;

    /**
     * Empty until changeSkin fills them from the skin package or showAnim writes the bundled asset
     * paths into them.
     */
    private String join1LottiePath = "";
    private String join1LottieImageFolder = "";


    /**
     * Same lifecycle as the join_1 pair, but used when showType is anything other than 3.
     */
    private String nojoin1LottiePath = "";
    private String nojoin1LottieImageFolder = "";



    @Override
    public View getLayoutRes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], BookReadResultView.this, changeQuickRedirect, false, 51533, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated without a parent, so the returned view is not attached to anything here.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.mix_plugin_answer_book_result, null);
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, BookReadResultView.this, changeQuickRedirect, false, 51534, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // Read here rather than in showAnim, so showAnim must follow initView to use the result's
        // real answer type.
        showType = getResultInfo().answerType;
        mix_plugin_book_result =  rootView.findViewById(R.id.book_plugin_result_feedback);
        closeIv = rootView.findViewById(R.id.book_plugin_result_close_iv);
        // With no handler, no auto-close is scheduled and only the close button dismisses the
        // page.
        WeakActivityHandler<ZybBaseActivity> mBaseHandler = getMBaseHandler();
        if (mBaseHandler != null) {
            // Fires after 4000 ms and closes the page even if the user never taps; closeBookPage
            // removes it when the page is closed earlier.
            mBaseHandler.postDelayed((Runnable) new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51539, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mLog.d("tag5","onAnimationEnd ");
                    BookReadResultView.this.closeBookPage();
                }
            }, 4000L);
        }

        if (closeIv != null) {
            closeIv.setOnClickListener(view -> {
                if(PatchProxy.proxy(new Object[]{BookReadResultView.this, view}, null, changeQuickRedirect, true, 51538, new Class[]{BookReadResultView.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                closeBookPage();
            });
        }
    }

    @Override
    public void showAnim() {
        if (PatchProxy.proxy(new Object[0], BookReadResultView.this, changeQuickRedirect, false, 51535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fall back to the bundled assets when no skin resources were set
        boolean isUseNetJoin1 = false;
        // Bundled assets are chosen only when both path and folder are empty; if changeSkin set
        // either one, the skin branch is taken. Because the bundled paths are written back into
        // the fields, a second call finds them set and takes the file-based branch.
        if (StringUtils.isEmpty(join1LottiePath) && StringUtils.isEmpty(join1LottieImageFolder)) {
            join1LottieImageFolder= "big_read_zheng_feedback/images/";
            join1LottiePath = "big_read_zheng_feedback/book_read_zheng_feedback.json";
        } else {
            isUseNetJoin1 = true;
        }


        boolean isUseNetNotJoin1  = false;
        if (StringUtils.isEmpty(nojoin1LottiePath) && StringUtils.isEmpty(nojoin1LottieImageFolder)) {
            nojoin1LottieImageFolder= "big_read_fu_feedback/images/";
            nojoin1LottiePath = "big_read_fu_feedback/book_read_fu_feedback.json";
        } else {
            isUseNetNotJoin1 = true;
        }

        mLog.i("tag5","showAnim2" + " isUseNetJoin1= " + isUseNetJoin1 + "  isUseNetNotJoin1= " + isUseNetNotJoin1 );
        // An answerType of 3 plays the join_1 animation; for example, 5 plays the noJoin_1
        // animation.
        if(showType == 3){

            // Skin files live on disk, so they are loaded through a File image folder and
            // loadLottieJsonAndPlay with a tag string; bundled ones go through the asset folder
            // and setAnimation.
            if(isUseNetJoin1 ){
                SecureLottieAnimationView secureLottieAnimationView = this.mix_plugin_book_result;
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.setLottieImageFolder(secureLottieAnimationView, new File(join1LottieImageFolder));
                    secureLottieAnimationView.loadLottieJsonAndPlay(join1LottiePath, "join1LottiePath", secureLottieAnimationView);
                }
            }else {
                SecureLottieAnimationView secureLottieAnimationView = this.mix_plugin_book_result;
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.setImageAssetsFolder(join1LottieImageFolder);
                    secureLottieAnimationView.setAnimation(join1LottiePath);
                    secureLottieAnimationView.playAnimation();
                }
            }
        }else{
            if(isUseNetNotJoin1 ){
                SecureLottieAnimationView secureLottieAnimationView = this.mix_plugin_book_result;
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.setLottieImageFolder(secureLottieAnimationView, new File(nojoin1LottieImageFolder));
                    secureLottieAnimationView.loadLottieJsonAndPlay(nojoin1LottiePath, "nojoin1LottiePath", secureLottieAnimationView);
                }
            }else {
                SecureLottieAnimationView secureLottieAnimationView = this.mix_plugin_book_result;
                if (secureLottieAnimationView != null) {
                    secureLottieAnimationView.setImageAssetsFolder(nojoin1LottieImageFolder);
                    secureLottieAnimationView.setAnimation(nojoin1LottiePath);
                    secureLottieAnimationView.playAnimation();
                }
            }

        }
    }

    @Override
    public void changeSkin() {
        if (PatchProxy.proxy(new Object[0], BookReadResultView.this, changeQuickRedirect, false, 51536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skin resources are used only when the download type is 1 and the skin root path is
        // non-empty; otherwise the fields stay empty and showAnim uses bundled assets.
        int skinsDownloadType = ChangeSkinUtil.getSkinsDownloadType();
        String allPath = ChangeSkinUtil.getInclassSkinPath();
        Intrinsics.checkNotNullExpressionValue(allPath, "getInclassSkinPath()");
        if (skinsDownloadType == 1 && !TextUtils.isEmpty(allPath)) {
            InClassSkin.FeedbackView feedbackView = ChangeSkinUtil.getInClassByJsonObject().feedback;
            if (feedbackView != null) {


                if (!TextUtils.isEmpty(feedbackView.join_1)) {
                    // Example with "/" as separator: allPath "/skin" and join_1 "fbA" resolve the
                    // JSON through loadLottie(allPath, "fbA/index.json") and set the image folder
                    // to "/skin/fbA/images".
                    String fullLottiePath1 = ChangeSkinUtil.loadLottie(allPath, Intrinsics.stringPlus(feedbackView.join_1, File.separator + "index.json"));
                    Intrinsics.checkNotNullExpressionValue(fullLottiePath1, "loadLottie(allPath, feed…separator + \"index.json\")");
                    join1LottiePath = fullLottiePath1;


                    join1LottieImageFolder = Intrinsics.stringPlus(allPath, (File.separator + feedbackView.join_1 + File.separator + "images"));
                    mLog.i("tag5","设置join_1");
                }


                // Handled independently of join_1, so a skin may replace only one of the two
                // animations while the other stays bundled.
                if (!TextUtils.isEmpty(feedbackView.noJoin_1)) {
                    String fullLottiePath1 = ChangeSkinUtil.loadLottie(allPath, Intrinsics.stringPlus(feedbackView.noJoin_1, File.separator + "index.json"));
                    Intrinsics.checkNotNullExpressionValue(fullLottiePath1, "loadLottie(allPath, feed…separator + \"index.json\")");
                    nojoin1LottiePath = fullLottiePath1;


                    nojoin1LottieImageFolder = Intrinsics.stringPlus(allPath, (File.separator + feedbackView.noJoin_1 + File.separator + "images"));
                    mLog.i("tag5","设置noJoin_1");
                }


            }
        }
    }

    /**
     * Reached from the four-second timer or the close button. The order matters: the animation is
     * cleared, every pending message is dropped so the timer cannot fire after a tap, and the
     * handler reference is nulled before release().
     */
    public final void closeBookPage() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SecureLottieAnimationView secureLottieAnimationView = this.mix_plugin_book_result;
        if (secureLottieAnimationView != null) {
            secureLottieAnimationView.clearAnimation();
        }
        WeakActivityHandler<ZybBaseActivity> mBaseHandler = getMBaseHandler();
        if (mBaseHandler != null) {
            // A null token removes all pending callbacks, including the auto-close Runnable posted
            // in initView.
            mBaseHandler.removeCallbacksAndMessages((Object) null);
        }
        setMBaseHandler((WeakActivityHandler) null);
        release();
    }

}
