package com.syronix.hybrid;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;

/**
 * What the app adds to every hybrid page's web view: its file choice, downloads, the requests it
 * answers itself and the resources it watches. By default the web view does all of it alone.
 */
public class DefaultWebViewCommonDelegate {

    /** True when the app opened its own chooser for the page's file input. */
    public boolean showWebChooseDialog(HybridWebView webView, String[] acceptTypes) {
        return false;
    }

    public void onWebDownloadStart(HybridWebView webView, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }

    /** The answer to a request, or null to let the page load it. */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    /** The answer to a request, or null to let the page load it. */
    public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
        return null;
    }

    public void onLoadResource(WebView view, String url) {
    }
}
