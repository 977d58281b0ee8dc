package com.work.debugplugin.core.message.webview.control.action;

import android.app.Activity;

import com.syronix.widget.CacheHybridWebView;

/**
 * The control page's "clear cache" row: a button that empties the hooked page's cache, files
 * included.
 */
public class ClearCacheHandler extends WebPageActionRow {

    public ClearCacheHandler(Activity activity) {
        super(activity, "clear cache");
    }

    @Override
    protected String act(CacheHybridWebView webView) {
        webView.clearCache(true);
        return "cache cleared";
    }
}
