package com.dradenor.yike.mvp.room;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Passes the code-IDE preview actions of a page on to the class room, which hosts the preview web
 * view.
 */
public interface IdeActionCallInterface {
    void createWebView(Activity activity, WebView webView, String url, int timeout);

    void destroyWebView(Activity activity);

    void showWebView(Activity activity);

    boolean isAppInForground();
}
