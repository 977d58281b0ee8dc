/*
 * Loads a page's content into a cached hybrid web view, either as a POST, as a GET with an added
 * Referer header, or as inline HTML, depending on the page parameters. The URL is adjusted step by
 * step and each step is written back into pageParams.sourceUrl, so the params object ends up
 * holding the URL that was actually loaded.
 */
package com.baidu.homework.activity.live.web;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.export.ExportUtil;
import com.syronix.url.UrlHelper;
import com.syronix.page.DefaultWebContentLoader;
import com.syronix.page.model.PageParams;
import com.syronix.widget.CacheHybridWebView;

import java.util.HashMap;
import java.util.Map;

public class LiveWebPageLoader extends DefaultWebContentLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadContent(PageParams pageParams, CacheHybridWebView webView) {
        // When PatchProxy reports the call as supported, a patch handles it and the method returns
        // without running its own body; most methods below start with this same guard.
        if (PatchProxy.proxy(new Object[]{pageParams, webView}, this, changeQuickRedirect, false, 3373, new Class[]{PageParams.class, CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(pageParams.sourceUrl)) {
                Uri uri = Uri.parse(pageParams.sourceUrl);
                // A URL with no host, such as a bare path like "/live/page", is passed through
                // AppVersion.completeUrl before anything else.
                if (uri.getHost() == null) {
                    pageParams.sourceUrl = AppVersion.completeUrl(pageParams.sourceUrl);
                }
                // 判断POST提交
                if (pageParams.postFunction == 1) {
                    // Only a postFunction of exactly 1 posts; any other value takes the GET
                    // branch. postParam is sent as its bytes in the platform default charset, and
                    // a null postParam throws here and ends in the catch below.
                    pageParams.sourceUrl = UrlHelper.buildUrl(pageParams.sourceUrl);
                    webView.postUrl(pageParams.sourceUrl, pageParams.postParam.getBytes());
                } else {
                    // 与首页主机名相同时，追加版本参数
                    String host1 = Uri.parse(pageParams.sourceUrl).getHost();
                    String host2 = Uri.parse(AppVersion.getHomeUrl()).getHost();
                    // The version parameter is added only when both hosts are non-empty and equal,
                    // so a URL that still has no host after completeUrl is loaded without it.
                    if (!TextUtils.isEmpty(host1) && !TextUtils.isEmpty(host2) && host1.equals(host2)) {
                        pageParams.sourceUrl = AppVersion.addVersionParam(pageParams.sourceUrl);
                    }

                    // GET提交直接加载url
                    Map<String, String> extHeaders = new HashMap<String, String>(1);
                    // buildUrl runs after the version parameter is added, so it works on the
                    // versioned URL.
                    pageParams.sourceUrl = UrlHelper.buildUrl(pageParams.sourceUrl);
                    extHeaders.put("Referer", "https://www.study-app.example/" + ExportUtil.getRefererPath());
                    webView.loadUrl(pageParams.sourceUrl, extHeaders);
                }
            } else if (!TextUtils.isEmpty(pageParams.inputHtml)) {
                // Reached only when sourceUrl is empty; relative links inside the HTML resolve
                // against ExportUtil's base URL.
                webView.loadDataWithBaseURL(
                        ExportUtil.getBaseUrl(), pageParams.inputHtml, "text/html", "utf-8", "");
            }
        } catch (Exception e) {
            // Any exception, including parse or null errors, is printed and swallowed, and the web
            // view gets no new content.
            e.printStackTrace();
        }
    }
}
