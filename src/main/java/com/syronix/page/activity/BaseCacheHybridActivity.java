package com.syronix.page.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.widget.CacheHybridWebView;

/**
 * Base of the cached hybrid pages: onCreate builds the page's web view through initWebView, shows
 * it and loads the "url" extra of the intent; onDestroy destroys it. Subclasses may set their own
 * content view after super.onCreate and still reach the web view.
 */
public class BaseCacheHybridActivity extends ZybBaseActivity {

    protected CacheHybridWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }

    /** Creates and shows the web view once, then loads the intent's url when there is one. */
    protected void initWebView() {
        if (webView != null) {
            return;
        }
        webView = new CacheHybridWebView(this);
        setContentView(webView);
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public HybridWebView getWebView() {
        return webView;
    }

    public CacheHybridWebView getHybridWebView() {
        return webView;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
