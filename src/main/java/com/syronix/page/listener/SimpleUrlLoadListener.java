package com.syronix.page.listener;

import android.util.Log;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

/** Follows the urls that a hybrid page's web view loads, and the ones it failed to fetch. */
public class SimpleUrlLoadListener implements CacheHybridWebView.UrlLoadListener {
    private static final String TAG = "UrlLoadListener";

    @Override
    public void onStart(WebView view, String url) {
        Log.d(TAG, "load " + url);
    }

    public void onError(WebView view, IOException exception, String url) {
        Log.w(TAG, "load failed " + url, exception);
    }
}
