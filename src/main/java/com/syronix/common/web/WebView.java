/*
 * Puts a system android.webkit.WebView inside this frame and exposes its loading, navigation,
 * script and lifecycle calls, forwarding each to that inner view. Page events go the other way.
 * The constructor installs two adapter clients on the inner view once. They turn each kernel
 * callback and its arguments into the app's web types, then call whichever WebViewClient and
 * WebChromeClient this view holds at that moment. Swapping the app's clients therefore changes
 * only the two fields the adapters read, never the kernel's clients.
 */
package com.syronix.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * The app's WebView: one page view whose kernel is the system WebView, laid into this frame.
 * Pages, settings and clients are given in the app's own web types, so the code above it does not
 * depend on the kernel.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView system;
    private final WebSettings settings;
    /**
     * Starts as the base client, which lets every load go on as usual, so the adapters always have
     * a target before the app sets its own.
     */
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyleAttr style only this frame; the inner view is built from the context
     * alone.
     */
    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        system = new android.webkit.WebView(context);
        // Wrapped once here, so getSettings returns the same object on each call.
        settings = new WebSettings(system.getSettings());
        // MATCH_PARENT both ways makes the kernel view fill this frame, so the frame's size is the
        // page's size.
        addView(system, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Installed only here; later client changes go through the fields, not through these
        // calls.
        system.setWebViewClient(new SystemClient());
        system.setWebChromeClient(new SystemChromeClient());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The kernel's own view. */
    public android.webkit.WebView getSystemWebView() {
        // Calls made on it directly, such as setting its clients, replace the adapters this view
        // relies on.
        return system;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        // null is replaced by a new base client, so the adapters never call through a null field.
        webViewClient = client == null ? new WebViewClient() : client;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client == null ? new WebChromeClient() : client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        system.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        system.loadUrl(url, headers);
    }

    /**
     * postData goes to the kernel as the body of a POST request.
     */
    public void postUrl(String url, byte[] postData) {
        system.postUrl(url, postData);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        system.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * The result comes back to resultCallback from the kernel, not as a return value.
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        system.evaluateJavascript(script, resultCallback);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // name is the global name under which the page's script reaches object.
        system.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        system.removeJavascriptInterface(name);
    }

    public String getUrl() {
        return system.getUrl();
    }

    public String getOriginalUrl() {
        return system.getOriginalUrl();
    }

    public String getTitle() {
        return system.getTitle();
    }

    public int getProgress() {
        return system.getProgress();
    }

    public void reload() {
        system.reload();
    }

    public void stopLoading() {
        system.stopLoading();
    }

    public boolean canGoBack() {
        return system.canGoBack();
    }

    public void goBack() {
        system.goBack();
    }

    public void setInitialScale(int scaleInPercent) {
        system.setInitialScale(scaleInPercent);
    }

    public void clearCache(boolean includeDiskFiles) {
        system.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        system.clearHistory();
    }

    public void onPause() {
        system.onPause();
    }

    public void onResume() {
        system.onResume();
    }

    public void destroy() {
        // Taken out of this frame first, so the frame no longer lays out or draws a view that
        // destroy has released.
        removeView(system);
        system.destroy();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // system is final but still null if this runs from a superclass constructor, before this
        // class's constructor has set it. After that, the colour goes to both the frame and the
        // kernel view.
        if (system != null) {
            system.setBackgroundColor(color);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        // Same null check as setBackgroundColor. The scroll bars that show are those of the kernel
        // view, which does the scrolling.
        if (system != null) {
            system.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (system != null) {
            system.setHorizontalScrollBarEnabled(enabled);
        }
    }

    /**
     * Presents a platform request as the app's WebResourceRequest, each getter reading the wrapped
     * request when called.
     */
    private static final class SystemRequest implements WebResourceRequest {
        private final android.webkit.WebResourceRequest request;

        SystemRequest(android.webkit.WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public Uri getUrl() {
            return request.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }

        @Override
        public boolean isRedirect() {
            return request.isRedirect();
        }

        @Override
        public boolean hasGesture() {
            return request.hasGesture();
        }

        @Override
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return request.getRequestHeaders();
        }
    }

    /** Hands the kernel's page events on to this view's client, in the app's types. */
    private final class SystemClient extends android.webkit.WebViewClient {
        /**
         * This older, string-only callback and the request callback below both end in the client's
         * one URL method, so the app decides on the URL string alone.
         */
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            webViewClient.onLoadResource(WebView.this, url);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            // A null answer from the client stays null, which lets the kernel load the resource
            // itself; any other answer is converted by toSystem.
            WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this, new SystemRequest(request));
            return response == null ? null : response.toSystem();
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, final android.webkit.WebResourceError error) {
            // error is final so the anonymous adapter can read it; its code and description are
            // read from the kernel error only when the client asks.
            webViewClient.onReceivedError(WebView.this, new SystemRequest(request), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            });
        }

        @Override
        public boolean onRenderProcessGone(android.webkit.WebView view, final android.webkit.RenderProcessGoneDetail detail) {
            // The client's answer goes back to the kernel unchanged; the base client answers
            // false.
            return webViewClient.onRenderProcessGone(WebView.this, new RenderProcessGoneDetail() {
                @Override
                public boolean didCrash() {
                    return detail.didCrash();
                }

                @Override
                public int rendererPriorityAtExit() {
                    return detail.rendererPriorityAtExit();
                }
            });
        }
    }

    /** Hands the kernel's console, progress, title and permission events on to this view's chrome client. */
    private final class SystemChromeClient extends android.webkit.WebChromeClient {
        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
            // The level is mapped by constant name, so the app's MessageLevel needs a constant for
            // each name the kernel's level gives, or valueOf throws IllegalArgumentException. The
            // client's boolean goes back to the kernel unchanged.
            return webChromeClient.onConsoleMessage(new ConsoleMessage(message.message(), message.sourceId(),
                    message.lineNumber(), ConsoleMessage.MessageLevel.valueOf(message.messageLevel().name())));
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onPermissionRequest(final android.webkit.PermissionRequest request) {
            // grant and deny act on the kernel's request itself; the base chrome client denies
            // every request.
            webChromeClient.onPermissionRequest(new PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    return request.getOrigin();
                }

                @Override
                public String[] getResources() {
                    return request.getResources();
                }

                @Override
                public void grant(String[] resources) {
                    request.grant(resources);
                }

                @Override
                public void deny() {
                    request.deny();
                }
            });
        }
    }
}
