package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.baidu.homework.base.JsBridgeUtil;
import com.syronix.common.web.RenderProcessGoneDetail;
import com.syronix.common.web.WebResourceError;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewClient;
import com.syronix.hybrid.DefaultWebViewCommonDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web view of the app's H5 pages. A page calls a native action through the JavaScript object
 * "HybridWebView": action(name, paramsJson, callbackName). A trusted page's call reaches each ActionListener
 * with an AdInfo through which the action answers: the answer is handed to the page's function
 * of that callback name. Page start, finish and errors go to the PageStatusListener, a lost
 * renderer to the RenderProcessListener.
 */
public class HybridWebView extends WebView {
    /** Request code of the file chooser that a page opens. */
    public static final int REQUEST_CODE_OPENFILECHOOSER = 10001;
    /** The name of the JavaScript object through which a page calls native actions. */
    public static final String JS_BRIDGE_NAME = "HybridWebView";

    /** The action listeners, in the order they were added. */
    public List<ActionListener> listeners = new ArrayList<ActionListener>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PageStatusListener pageStatusListener;
    private RenderProcessListener renderProcessListener;
    private WebViewClient outerClient = new WebViewClient();
    private String firstUrl;
    private final List<String> blackList = new ArrayList<String>();
    private boolean domainMonitorEnabled = true;
    private boolean hasUnknownRequest;
    /** The app's additions to every page, set once by the hybrid SDK's start. */
    private static DefaultWebViewCommonDelegate commonDelegate = new DefaultWebViewCommonDelegate();
    private boolean banAllHybridAction;
    private List<String> banAllWhiteList = Collections.emptyList();
    /**
     * The last answer path of each callback name. The page holds them while it lives: a service
     * that answers later (the sign-in-again dialog) keeps its path only weakly.
     */
    private final Map<String, AdInfo> callbacks = new HashMap<String, AdInfo>();

    /** Hands a native answer back to the page function that the page named. */
    public static class AdInfo {
        private final String callbackFun;
        private final WebView webview;

        public AdInfo(String callbackFun, WebView webview) {
            this.callbackFun = callbackFun;
            this.webview = webview;
        }

        public String getCallbackFun() {
            return callbackFun;
        }

        public HybridWebView getWebview() {
            return webview instanceof HybridWebView ? (HybridWebView) webview : null;
        }

        /**
         * Calls the page's callback function with the answer: JSON text is passed as an object,
         * other text as a string. Nothing happens without a callback name or a web view.
         */
        public void call(String result) {
            if (webview == null || callbackFun == null || callbackFun.length() == 0) {
                return;
            }
            String arg = result == null ? "" : result.trim();
            try {
                // Written anew from the parsed value, so that nothing but JSON reaches the script;
                // slashes keep the form that the answer gave them.
                if (arg.startsWith("{") || arg.startsWith("[")) {
                    String json = arg.startsWith("{") ? new JSONObject(arg).toString() : new JSONArray(arg).toString();
                    arg = arg.contains("\\/") ? json : json.replace("\\/", "/");
                } else {
                    arg = JSONObject.quote(result == null ? "" : result);
                }
            } catch (JSONException e) {
                arg = JSONObject.quote(result == null ? "" : result);
            }
            final String script = "javascript:if(window&&window." + callbackFun + "){window." + callbackFun + "(" + arg + ")}void(0);";
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl(script);
                }
            });
        }

        public void call(JSONObject result) {
            call(result == null ? "{}" : result.toString());
        }
    }

    public interface ActionListener {
        void onAction(String action, JSONObject params, AdInfo returnCallback);
    }

    public interface PageStatusListener {
        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);

        default void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }
    }

    public interface RenderProcessListener {
        boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail);
    }

    public HybridWebView(Context context) {
        this(context, null);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        super.setWebViewClient(new HybridClient());
        addJavascriptInterface(new Bridge(), JS_BRIDGE_NAME);
        getSystemWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                commonDelegate.onWebDownloadStart(this, url, userAgent, contentDisposition, mimetype, contentLength));
    }

    public static void setCommonDelegate(DefaultWebViewCommonDelegate delegate) {
        commonDelegate = delegate == null ? new DefaultWebViewCommonDelegate() : delegate;
    }

    /**
     * The page's calls to native actions. Only a page that the app trusts makes them: a local page,
     * which has no host, or one on a host of JsBridgeUtil's white list.
     */
    private final class Bridge {
        @JavascriptInterface
        public void action(final String name, final String paramsJson, final String callbackFun) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String url = getUrl();
                    String host = url == null ? null : Uri.parse(url).getHost();
                    if (url != null && (TextUtils.isEmpty(host) || JsBridgeUtil.isWhiteListHost(host))) {
                        handleAction(name, paramsJson, callbackFun);
                    }
                }
            });
        }
    }

    /** Hands an action of the page to every listener; a broken params text becomes {}. */
    public void handleAction(String name, String paramsJson, String callbackFun) {
        JSONObject params;
        try {
            params = paramsJson == null || paramsJson.length() == 0 ? new JSONObject() : new JSONObject(paramsJson);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        if (banAllHybridAction && !banAllWhiteList.contains(name)) {
            return;
        }
        AdInfo callback = new AdInfo(callbackFun, this);
        callbacks.put(callbackFun, callback);
        for (ActionListener listener : new ArrayList<ActionListener>(listeners)) {
            listener.onAction(name, params, callback);
        }
    }

    /** With ban on, the page may call only the actions of the white list. */
    public void setBanAllHybridActionSwitch(boolean ban, List<String> whiteList) {
        banAllHybridAction = ban;
        banAllWhiteList = whiteList == null ? Collections.<String>emptyList() : whiteList;
    }

    public void addActionListener(ActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setPageStatusListener(PageStatusListener listener) {
        pageStatusListener = listener;
    }

    public void setRenderProcessListener(RenderProcessListener listener) {
        renderProcessListener = listener;
    }

    /** A client set from outside gets every event after the hybrid handling. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        outerClient = client == null ? new WebViewClient() : client;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return outerClient;
    }

    @Override
    public void loadUrl(String url) {
        if (firstUrl == null && url != null && !url.startsWith("javascript:")) {
            firstUrl = url;
        }
        super.loadUrl(url);
    }

    /** The first page this view loaded. */
    public String getFirstUrl() {
        return firstUrl;
    }

    /** Patterns of URLs whose loading is refused. */
    public List<String> getBlackList() {
        return Collections.unmodifiableList(blackList);
    }

    /** Whether requests to domains outside the known ones are reported. */
    public boolean getDomainMontorEnabled() {
        return domainMonitorEnabled;
    }

    public void setHasUnknownRequest(boolean hasUnknownRequest) {
        this.hasUnknownRequest = hasUnknownRequest;
    }

    private final class HybridClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return outerClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pageStatusListener != null) {
                pageStatusListener.onPageStarted(view, url, favicon);
            }
            outerClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageStatusListener != null) {
                pageStatusListener.onPageFinished(view, url);
            }
            outerClient.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            commonDelegate.onLoadResource(view, url);
            outerClient.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse own = commonDelegate.shouldInterceptRequest(HybridWebView.this, url);
            return own != null ? own : outerClient.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse own = commonDelegate.shouldInterceptRequest(view, request);
            if (own == null && request.getUrl() != null) {
                own = commonDelegate.shouldInterceptRequest(HybridWebView.this, request.getUrl().toString());
            }
            return own != null ? own : outerClient.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (pageStatusListener != null) {
                pageStatusListener.onReceivedError(view, errorCode, description, failingUrl);
            }
            outerClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (pageStatusListener != null && request.isForMainFrame()) {
                pageStatusListener.onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
            outerClient.onReceivedError(view, request, error);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (renderProcessListener != null && renderProcessListener.onRenderProcessGone(view, detail)) {
                return true;
            }
            return outerClient.onRenderProcessGone(view, detail);
        }
    }
}
