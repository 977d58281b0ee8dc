package com.dradenor.yike.mvp.room;

import android.app.Activity;

import com.syronix.common.web.WebView;

/**
 * Carries the coding IDE's JS actions to the page that previews the student's program: create the
 * preview for a URL, show it, destroy it, and tell whether the app is in the foreground.
 */
public interface IdeActionCallInterface {
    void createWebView(Activity activity, WebView webView, String url, int timeout);

    void showWebView(Activity activity);

    void destroyWebView(Activity activity);

    boolean isAppInForground();
}
