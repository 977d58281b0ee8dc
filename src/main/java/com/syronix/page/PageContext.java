package com.syronix.page;

import android.app.Activity;

import com.syronix.page.model.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/**
 * What a page's parts (its loading views, back handling and logging) are bound to: the screen,
 * the page's parameters, its web view and the controller that holds them in the screen.
 */
public class PageContext {
    public final Activity activity;
    public final HybridParamsInfo hybridParamsInfo;
    public final CacheHybridWebView webView;
    public final HybridController hybridController;

    public PageContext(Activity activity, HybridParamsInfo hybridParamsInfo, CacheHybridWebView webView, HybridController hybridController) {
        this.activity = activity;
        this.hybridParamsInfo = hybridParamsInfo;
        this.webView = webView;
        this.hybridController = hybridController;
    }
}
