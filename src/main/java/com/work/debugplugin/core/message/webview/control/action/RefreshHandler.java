package com.work.debugplugin.core.message.webview.control.action;

import android.app.Activity;

import com.syronix.widget.CacheHybridWebView;

/**
 * The control page's "refresh" row: a button that loads the hooked page again.
 */
public class RefreshHandler extends WebPageActionRow {

    public RefreshHandler(Activity activity) {
        super(activity, "refresh");
    }

    @Override
    protected String act(CacheHybridWebView webView) {
        webView.reload();
        return "reloading";
    }
}
