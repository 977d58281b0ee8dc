package com.syronix.page;

import android.app.Activity;
import android.view.ViewGroup;

import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.widget.CacheHybridWebView;

/**
 * Holds one web view of a hybrid screen together with the view that contains it, and binds the
 * page's parts (loading views, back handling, logging) to them; release lets them go again.
 */
public class HybridController {
    private final ViewGroup container;
    private final CacheHybridWebView webView;
    private final ProviderFactory providerFactory;

    public HybridController(Activity activity, ViewGroup container, CacheHybridWebView webView, HybridParamsInfo params, ProviderFactory providerFactory) {
        this.container = container;
        this.webView = webView;
        this.providerFactory = providerFactory;
        if (providerFactory != null) {
            providerFactory.bind(new PageContext(activity, params, webView, this));
        }
    }

    /** The view that holds the page's web view and its state views. */
    public ViewGroup getContainer() {
        return container;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    /** Unbinds the page's parts from this web view. */
    public void release() {
        if (providerFactory != null) {
            providerFactory.unbind();
        }
    }
}
