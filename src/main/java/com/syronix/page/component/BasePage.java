package com.syronix.page.component;

import android.app.Activity;

import com.syronix.arc.gate.Arc;
import com.syronix.page.HybridController;
import com.syronix.page.PageContext;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.provider.BackPressedProvider;
import com.syronix.widget.CacheHybridWebView;

/**
 * A part of a hybrid page, bound to the page's screen, parameters and web view. As the back
 * handling of a page it goes back in the page's history, or closes the screen when there is none
 * or the page asks to be closed.
 */
public class BasePage implements BackPressedProvider {
    protected Activity activity;
    protected HybridParamsInfo hybridParamsInfo;
    protected CacheHybridWebView webView;
    protected HybridController mHybridController;

    @Override
    public void bind(PageContext pageContext) {
        this.activity = pageContext.activity;
        this.hybridParamsInfo = pageContext.hybridParamsInfo;
        this.webView = pageContext.webView;
        this.mHybridController = pageContext.hybridController;
        init();
    }

    /** Sets the part up once it is bound. */
    public void init() {
    }

    @Override
    public void unbind() {
        this.webView = null;
        this.mHybridController = null;
    }

    @Override
    public void onBackPressed() {
        if (activity == null) {
            return;
        }
        if (hybridParamsInfo != null && hybridParamsInfo.forbidBack) {
            return;
        }
        boolean closePage = hybridParamsInfo != null && hybridParamsInfo.isFinish;
        if (!closePage && webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        reportExit();
        activity.finish();
    }

    /** Logs that the user leaves the page. */
    public void reportExit() {
        String url = hybridParamsInfo == null ? "" : hybridParamsInfo.sourceUrl;
        Arc.writeLogWithType("hall", 2, "zbapp_hybrid_exit", "exit " + url, "reportExit", getClass().getSimpleName(), "");
    }
}
