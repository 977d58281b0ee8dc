/*
 * Keeps at most one web view inside the given container: show builds a fresh CacheHybridWebView
 * for the card's url and fills the container with it, hide removes and releases that view, and
 * release also drops the container.
 */
package com.syronix.airclass.live.plugin.questioncard.view;

import android.view.ViewGroup;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;
import com.syronix.export.WebViewSetup;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

/** Shows the question card's page over the room's container and takes it away again. */
public abstract class QuestionCardView {
    public long msgId;
    public int signo;
    protected final QuestionCardInfo cardInfo;
    private ViewGroup container;
    private CacheHybridWebView webView;

    protected QuestionCardView(QuestionCardInfo cardInfo, ViewGroup container) {
        this.cardInfo = cardInfo;
        this.container = container;
    }

    public void show() {
        // Hiding first means a repeated show replaces the old web view instead of stacking a
        // second one over it.
        hide();
        webView = new CacheHybridWebView(cardInfo.mActivity);
        WebViewSetup.setup(webView, 1);
        webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The url is read at each show, so a show after a new parse loads the new card page.
        webView.loadUrl(UrlHelper.buildUrl(cardInfo.url));
    }

    public void hide() {
        if (webView != null) {
            container.removeView(webView);
            webView.release();
            webView = null;
        }
    }

    public void release() {
        hide();
        // show must not follow release, because the container it adds to is dropped here.
        container = null;
    }
}
