/*
 * Loads a PageParams into a CacheHybridWebView. A non-empty sourceUrl always takes precedence: a
 * zyb: URL is first turned into a route by RouterManager, and the result is then posted or
 * fetched. Only when sourceUrl is empty is inputHtml loaded as inline HTML, and when both are
 * empty nothing is loaded.
 */
package com.syronix.page;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.export.HybridUrlProvider;
import com.syronix.page.model.PageParams;
import com.syronix.router.RouterManager;
import com.syronix.widget.CacheHybridWebView;

public class DefaultWebContentLoader implements WebContentLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.page.WebContentLoader
    public void loadContent(PageParams params, CacheHybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{params, webView}, this, changeQuickRedirect, false, 27154, new Class[]{PageParams.class, CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(params.sourceUrl)) {
            if (params.sourceUrl.startsWith("zyb:")) {
                // Overwrites params.sourceUrl in place, so any later reader of params sees the
                // resolved route instead of the zyb: URL.
                params.sourceUrl = RouterManager.instance().queryRouteBy(params.sourceUrl);
            }
            if (params.postFunction == 1) {
                // postFunction 1 selects a POST whose body is postParam encoded with the platform
                // default charset, so postParam must be non-null here.
                webView.postUrl(params.sourceUrl, params.postParam.getBytes());
                return;
            } else {
                webView.loadUrl(params.sourceUrl);
                return;
            }
        }
        if (!TextUtils.isEmpty(params.inputHtml)) {
            // Relative links in the inline HTML resolve against the hybrid base URL; the history
            // URL is left empty.
            webView.loadDataWithBaseURL(HybridUrlProvider.getBaseUrl(), params.inputHtml, "text/html", "utf-8", "");
        }
    }
}
