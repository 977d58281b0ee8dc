/*
 * Shows a course-recommendation web page in a dialog with a transparent background that is placed
 * at the right of the screen. Each constructor stores its source, either a LessonRecommendModel or
 * a plain URL, and then calls init. init inflates the layout, sizes the window, sets up the
 * CacheHybridWebView and loads the page. When a model is present, its URL always takes precedence
 * over url, in both init and refresh.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.view;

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
import com.syronix.export.ExportUtil;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.model.LessonRecommendModel;

public class LessonRecommendDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity context;
    private LessonRecommendModel lessonRecommendModel;
    private String url;
    private CacheHybridWebView webView;

    public LessonRecommendDialog(Activity context, LessonRecommendModel lessonRecommendModel) {
        super(context, R.style.mvp_recommend_dialog_style);
        this.context = context;
        // Both fields are assigned before init runs, because init reads them to choose the URL and
        // the window size.
        this.lessonRecommendModel = lessonRecommendModel;
        init();
    }

    public LessonRecommendDialog(Activity context, String url) {
        super(context, R.style.mvp_recommend_dialog_style);
        this.context = context;
        this.url = url;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mvp_plugin_lesson_recommend_web_dialog, null);
        setContentView(view);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.mvp_recommend_dialog_anim_style);
        webView = view.findViewById(R.id.recommend_webview);
        WindowManager.LayoutParams lp = window.getAttributes();
        String webUrl;
        // Without a model the dialog takes half the screen width and the full height. On a screen
        // 1920 wide and 1080 high, that gives 960 by 1080.
        if (lessonRecommendModel == null) {
            webUrl = this.url;
            lp.width = (int) (ScreenUtil.getScreenWidth() * 0.5f);
            lp.height = (int) (ScreenUtil.getScreenHeight() * 1f);
        } else {
            // With a model, display.width and display.height are fractions of the screen. A width
            // of 0.4 on a screen 2000 wide gives 800, and the int cast truncates any fraction.
            webUrl = lessonRecommendModel.webBudelData.url;
            lp.width = (int) (ScreenUtil.getScreenWidth() * lessonRecommendModel.webBudelData.display.width);
            lp.height = (int) (ScreenUtil.getScreenHeight() * lessonRecommendModel.webBudelData.display.height);
        }
        // The edited attributes take effect only once they are written back to the window here.
        window.setAttributes(lp);

        ExportUtil.setViewFlag(webView, 1);
        webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        // The first load passes the chosen URL through UrlHelper.buildUrl.
        webView.loadUrl(UrlHelper.buildUrl(webUrl));

    }


    /**
     * Reloads the current source URL as it stands, without UrlHelper.buildUrl. Returns early if
     * webView was never set.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52125, new Class[0], Void.TYPE).isSupported || webView == null) {
            return;
        }
        webView.loadUrl(lessonRecommendModel != null ? lessonRecommendModel.webBudelData.url : url);
    }
}
