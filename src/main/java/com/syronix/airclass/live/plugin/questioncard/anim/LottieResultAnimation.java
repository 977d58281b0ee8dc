/*
 * Shows the right-answer result as a web feedback page, with an optional streak animation on top,
 * in one inflated layout added to the given container. Views are inflated on the first showRight
 * and kept afterwards. hide only detaches the root view, so a later showRight re-adds the same
 * views. release detaches the views and then drops the activity, container and root references.
 * The page can close itself by sending the liveMathsCloseAnswerResult action, which calls hide.
 */
package com.syronix.airclass.live.plugin.questioncard.anim;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.airbnb.lottie.LottieAnimationView;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;

public class LottieResultAnimation extends BaseResultAnimation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** One streak animation for each run of 2 to 30 right answers, the run of 2 first. */
    private int[] animResIds = {
            R.raw.teaching_plugin_right_liandui_2, R.raw.teaching_plugin_right_liandui_3, R.raw.teaching_plugin_right_liandui_4, R.raw.teaching_plugin_right_liandui_5,
            R.raw.teaching_plugin_right_liandui_6, R.raw.teaching_plugin_right_liandui_7, R.raw.teaching_plugin_right_liandui_8, R.raw.teaching_plugin_right_liandui_9,
            R.raw.teaching_plugin_right_liandui_10, R.raw.teaching_plugin_right_liandui_11, R.raw.teaching_plugin_right_liandui_12, R.raw.teaching_plugin_right_liandui_13,
            R.raw.teaching_plugin_right_liandui_14, R.raw.teaching_plugin_right_liandui_15, R.raw.teaching_plugin_right_liandui_16, R.raw.teaching_plugin_right_liandui_17,
            R.raw.teaching_plugin_right_liandui_18, R.raw.teaching_plugin_right_liandui_19, R.raw.teaching_plugin_right_liandui_20, R.raw.teaching_plugin_right_liandui_21,
            R.raw.teaching_plugin_right_liandui_22, R.raw.teaching_plugin_right_liandui_23, R.raw.teaching_plugin_right_liandui_24, R.raw.teaching_plugin_right_liandui_25,
            R.raw.teaching_plugin_right_liandui_26, R.raw.teaching_plugin_right_liandui_27, R.raw.teaching_plugin_right_liandui_28, R.raw.teaching_plugin_right_liandui_29,
            R.raw.teaching_plugin_right_liandui_30};
    private Activity activity;
    private ViewGroup container;
    /**
     * The Lottie view and the web view both live inside rootView and are looked up once in
     * initViews.
     */
    private LottieAnimationView lottieView;
    private View rootView;
    private CacheHybridWebView webView;

    public LottieResultAnimation(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.container = viewGroup;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent so showRight can attach the root later with explicit full-size
        // params. The layout must hold both the Lottie view and the web view looked up below.
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.teaching_plugin_question_result_webview, (ViewGroup) null);
        this.lottieView = (LottieAnimationView) this.rootView.findViewById(R.id.right_anim_liandui);
        this.webView = (CacheHybridWebView) this.rootView.findViewById(R.id.right_anim_webview);
        // The transparent colour plus zero alpha on the background drawable let the content behind
        // the container show through the page.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.getBackground().setAlpha(0);
    }

    /**
     * credit is only logged. The page URL is fixed, so neither argument changes the page;
     * correctNumber only selects the streak animation.
     */
    @Override // com.syronix.airclass.live.plugin.questioncard.anim.BaseResultAnimation
    public void showRight(int credit, int correctNumber) {
        if (PatchProxy.proxy(new Object[]{new Integer(credit), new Integer(correctNumber)}, this, changeQuickRedirect, false, 20942, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("CardResultWebAnimation , show credit=[" + credit + "] correctNumber=[" + correctNumber + "]");
        // Lazy inflation: the first call builds the views, and later calls reuse them because hide
        // keeps rootView.
        if (this.rootView == null) {
            initViews();
        }
        this.container.addView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.webView.loadUrl(UrlHelper.buildUrl(AppVersion.getHost() + "/static/hy/live-plugin-v2/feedback.html#/?animType=1&title=%E7%BB%A7%E7%BB%AD%E5%8A%AA%E5%8A%9B&description=%E5%95%8A%E4%B8%89%E7%AD%89%E5%A5%96&correct=1"));
        // Hidden by default, so a count of 1 or less, or above 30, shows only the page. When the
        // streak animation does play, it stops at 90% of its length.
        this.lottieView.setVisibility(View.GONE);
        this.lottieView.setMaxProgress(0.9f);
        if (correctNumber > 1 && correctNumber <= 30) {
            this.lottieView.setVisibility(View.VISIBLE);
            // Example: correctNumber 5 maps to index 3, the run-of-5 entry. The range check keeps
            // the index between 0 and 28, the array's 29 slots.
            this.lottieView.setAnimation(this.animResIds[correctNumber - 2]);
            this.lottieView.playAnimation();
        }
        this.webView.addActionListener(new HybridWebView.ActionListener() { // from class: com.syronix.airclass.live.plugin.questioncard.anim.LottieResultAnimation.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.ui.widget.HybridWebView.ActionListener
            public void onAction(String action, JSONObject params, HybridWebView.AdInfo mAdInfo) {
                if (PatchProxy.proxy(new Object[]{action, params, mAdInfo}, this, changeQuickRedirect, false, 20945, new Class[]{String.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only this action is acted on; any other action from the page is ignored.
                if (action.equals("liveMathsCloseAnswerResult")) {
                    LottieResultAnimation.this.hide();
                }
            }
        });
    }

    @Override // com.syronix.airclass.live.plugin.questioncard.anim.BaseResultAnimation
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before the first showRight there is no root view, so hide does nothing; afterwards
        // rootView stays set, which lets showRight reuse it.
        View view = this.rootView;
        if (view == null) {
            return;
        }
        ViewGroup viewGroup = this.container;
        if (viewGroup != null && view != null) {
            viewGroup.removeView(view);
        }
    }

    /**
     * hide must run before container is cleared, because it needs the container to detach the root
     * view.
     */
    @Override // com.syronix.airclass.live.plugin.questioncard.anim.BaseResultAnimation
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hide();
        this.activity = null;
        this.container = null;
        this.rootView = null;
    }

    /**
     * No event playback: the callback passed in is never invoked.
     */
    @Override // com.syronix.airclass.live.plugin.questioncard.anim.BaseResultAnimation
    public void onPlayEvent(ResultCallback resultCallback) {
    }
}
