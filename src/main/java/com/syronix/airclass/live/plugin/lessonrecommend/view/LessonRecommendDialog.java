/*
 * Shows a web page in a transparent dialog pinned to the right edge of the screen, built either
 * from recommendation data or from a bare URL. Both constructors store their input before calling
 * initDialog, which reads that input to pick the URL and window size, set up the web view and load
 * the page. reload later loads the same source again into the stored web view.
 */
package com.syronix.airclass.live.plugin.lessonrecommend.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.plugin.lessonrecommend.model.LessonRecommendData;
import com.syronix.export.WebViewSetup;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

public class LessonRecommendDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private LessonRecommendData lessonData;
    private String url;
    private CacheHybridWebView webView;

    public LessonRecommendDialog(Activity activity, LessonRecommendData lessonData) {
        super(activity, R.style.recommend_dialog_style);
        this.activity = activity;
        this.lessonData = lessonData;
        initDialog();
    }

    public LessonRecommendDialog(Activity activity, String url) {
        super(activity, R.style.recommend_dialog_style);

        this.activity = activity;
        this.url = url;
        initDialog();
    }

    /**
     * When a Robust redirect supports this method, its result is used and the layout, sizing and
     * load below are skipped, leaving webView null.
     */
    private void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View dialoglayout = LayoutInflater.from(getContext()).inflate(R.layout.teaching_plugin_lesson_recommend_web_dialog, null);
        this.setContentView(dialoglayout);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.recommend_dialog_anim_style);

        webView = (CacheHybridWebView) dialoglayout.findViewById(R.id.recommend_webview);

        WindowManager.LayoutParams params = window.getAttributes();
        String url = null;
        // Without data the window takes half the screen width and the full height, so a 1920x1080
        // screen gives a 960x1080 pixel window.
        if (lessonData == null) {
            url = this.url;
            params.width = (int)(ScreenUtil.getScreenWidth() * 0.5f);
            params.height = (int)(ScreenUtil.getScreenHeight() * 1f);
        } else {
            url = lessonData.webBudelData.url;
            // Display width and height act as screen fractions and are truncated to ints: a width
            // of 0.4 on a 1920-pixel screen gives 768.
            params.width = (int)(ScreenUtil.getScreenWidth() * lessonData.webBudelData.display.width);
            params.height = (int) (ScreenUtil.getScreenHeight() * lessonData.webBudelData.display.height);
        }
        // The attributes are applied back to the window, because changing the returned params
        // alone does not resize it.
        window.setAttributes(params);

        WebViewSetup.setup(webView, 1);
        webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        // The first load goes through UrlHelper.buildUrl, while reload passes the stored URL
        // directly.
        webView.loadUrl(UrlHelper.buildUrl(url));
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // webView stays null if initDialog's body was skipped. The data URL is used whenever data
        // was given, which matches initDialog's choice.
        if(webView != null) {
            webView.loadUrl(lessonData != null ? lessonData.webBudelData.url : url);
        }
    }
}
