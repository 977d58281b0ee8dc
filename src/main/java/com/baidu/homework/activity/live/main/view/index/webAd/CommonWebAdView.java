/*
 * Base view for a web-rendered ad block. It inflates a shared layout into itself, finds the web
 * view and its wrapper once inflation finishes, and leaves size, content and initial visibility to
 * a WebAdProvider subclass. Callers then invoke setWebAdInfo, which hides the whole view or sizes
 * it and loads inline HTML or a URL. As the web view's page listener, it swaps the web view for an
 * error image when loading fails. Each method first offers the call to PatchProxy.proxy and
 * returns early when a registered redirect reports it as supported.
 */
package com.baidu.homework.activity.live.main.view.index.webAd;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.syronix.common.web.WebView;

public abstract class CommonWebAdView extends LinearLayout implements WebAdProvider, HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared when inflating the layout throws; onFinishInflate and LiveWebAdView check it before
     * touching any child view.
     */
    public boolean isLayoutInflateSuccess = true;
    private LinearLayout mLiveWebAdLlyt;
    private YiKeErrorTipHybridWebView mErrorHybridWebView;

    public CommonWebAdView(Context context) {
        this(context, null);
    }

    public CommonWebAdView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CommonWebAdView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        try {
            // attachToRoot true adds the layout's views directly as children of this LinearLayout.
            LayoutInflater.from(context).inflate(R.layout.live_base_web_ad_view, this, true);
        } catch (InflateException e) {
            this.isLayoutInflateSuccess = false;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        if (this.isLayoutInflateSuccess) {
            this.mErrorHybridWebView = (YiKeErrorTipHybridWebView) findViewById(R.id.live_common_web_ad_webview);
            this.mLiveWebAdLlyt = (LinearLayout) findViewById(R.id.live_common_web_ad_llyt);
            this.mErrorHybridWebView.setPageStatusListener(this);
            // The subclass decides whether the inner ad view starts shown; LiveWebAdView returns 8
            // (GONE).
            findViewById(R.id.live_common_web_ad_view).setVisibility(visiable());
        }
    }

    /**
     * Precondition: onFinishInflate has found the child views, and the subclass getters can
     * already return data.
     */
    public void setWebAdInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A height of 0 or less hides the whole view with 8 (GONE); for example, height 120
        // applies the subclass layout params and makes the view VISIBLE (0).
        if (height() > 0) {
            this.mLiveWebAdLlyt.setLayoutParams(getWebAdLayoutParams());
            setVisibility(0);
            // HTML takes precedence over the URL and is loaded against AppVersion's base URL so
            // relative references resolve. When both are empty, the view is shown but nothing is
            // loaded.
            if (!TextUtils.isEmpty(getWebHtml())) {
                this.mErrorHybridWebView.getWebView().loadDataWithBaseURL(AppVersion.getBaseUrl(), getWebHtml(), "text/html", "utf-8", "");
            } else if (!TextUtils.isEmpty(getWebUrl())) {
                this.mErrorHybridWebView.getWebView().loadUrl(getWebUrl());
            }
        } else {
            setVisibility(8);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // Any load error shows the error image and hides the web view with GONE (8). Neither the
        // page-started nor the page-finished callback undoes this.
        if (!PatchProxy.proxy(new Object[]{webView, new Integer(i), str, str2}, this, changeQuickRedirect, false, 2499, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            findViewById(R.id.live_common_web_ad_error_img).setVisibility(0);
            this.mErrorHybridWebView.setVisibility(8);
        }
    }
}
