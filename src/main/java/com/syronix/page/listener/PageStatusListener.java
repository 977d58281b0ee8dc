package com.syronix.page.listener;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

/**
 * Follows the loading of a hybrid page: whether the page being loaded met an error, and when a
 * page that had failed loads again without one.
 */
public class PageStatusListener implements HybridWebView.PageStatusListener {
    /** Whether the load in progress, or the one just finished, met an error. */
    protected boolean isReceivedError;
    private boolean failedBefore;

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        isReceivedError = false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (isReceivedError) {
            failedBefore = true;
        } else if (failedBefore) {
            failedBefore = false;
            onFeResourceRetrySuccess();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        isReceivedError = true;
    }

    /** A page that had failed to load has now loaded without an error. */
    public void onFeResourceRetrySuccess() {
    }
}
