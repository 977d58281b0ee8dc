/*
 * Installs a render-process listener on a HybridWebView so that a lost renderer ends the page
 * instead of leaving a dead view. On that callback the listener first posts renderGoneInfo through
 * WebViewReporter, then logs, shows a toast and finishes the activity that owns the web view.
 */
package com.baidu.homework.activity.live.web.watcher;

import android.app.Activity;

import com.baidu.homework.activity.live.web.watcher.report.WebViewReporter;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.common.web.RenderProcessGoneDetail;
import com.syronix.common.web.WebView;

public class WebViewRenderWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static event that WebViewReporter posts with url and isX5 pairs.
     */
    public static LiveEvent renderGoneInfo = new LiveEvent("WebView的Render进程挂了", "YK_N422_WEBVIEW_GONE", EventBus.mvpModuleName);
    public static Logger logger = new Logger("webViewWatcher", true);

    public void watchRenderProcess(HybridWebView hybridWebView) {
        // A null web view is ignored, so no listener is set.
        if (PatchProxy.proxy(new Object[]{hybridWebView}, this, changeQuickRedirect, false, 3570, new Class[]{HybridWebView.class}, Void.TYPE).isSupported || hybridWebView == null) {
            return;
        }
        hybridWebView.setRenderProcessListener(new HybridWebView.RenderProcessListener() {
            @Override
            public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, renderProcessGoneDetail}, this, changeQuickRedirect, false, 3571, new Class[]{WebView.class, RenderProcessGoneDetail.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Always reports isX5 as false, and sends an empty url when the web view is null.
                WebViewReporter.reportRenderGone(false, webView == null ? "" : webView.getUrl());
                // Log the crash, tell the user and close the hosting activity
                try {
                    // A null renderProcessGoneDetail throws here and the catch below swallows it,
                    // so neither the toast nor the finish happens.
                    WebViewRenderWatcher.logger.e("WebviewWatch", "webview挂掉 onRenderProcessGone ：" + renderProcessGoneDetail.didCrash());
                    ToastUtils.show((CharSequence) "请稍后重试");
                    // Finishes only when the web view's context is itself an Activity; any other
                    // context leaves the page open.
                    if (!(webView == null || webView.getContext() == null || !(webView.getContext() instanceof Activity))) {
                        ((Activity) webView.getContext()).finish();
                    }
                } catch (Exception unused) {
                }
                // Returning true tells the web view that the renderer loss was handled, so the app
                // process is not ended because of it.
                return true;
            }
        });
    }
}
