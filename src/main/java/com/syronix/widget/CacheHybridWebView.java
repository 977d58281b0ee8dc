package com.syronix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.cache.CacheConfig;
import com.syronix.common.web.WebResourceError;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewClient;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hybrid web view of the app's pages and containers: it tells who starts loading a URL and
 * who failed to load a resource, handles the actions registered on it by name, keeps the actions
 * that wait for a screen's result, and talks to the page's native callback.
 */
public class CacheHybridWebView extends HybridWebView {
    /** The page's function that receives the messages of the app. */
    static final String NATIVE_CALLBACK = "nativeCallback";

    public interface UrlLoadListener {
        void onStart(WebView view, String url);
    }

    public interface ReceivedErrorListener {
        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    }

    private final boolean x5Kit;
    private final Map<String, WebAction> hereditaryActions = new HashMap<>();
    private final List<WebAction> pendingActions = new ArrayList<>();
    private UrlLoadListener urlLoadListener;
    private ReceivedErrorListener receivedErrorListener;
    private WebViewClient userClient = new WebViewClient();
    private String openWindowClassName;
    private String containerName;
    private long containerCreateTime;
    private boolean inActivity;
    /** The page's user agent, read when the view is made. */
    public String userAgent;

    public CacheHybridWebView(Context context) {
        this(context, false);
    }

    /** x5Kit asks for the X5 kernel; the system kernel serves the page either way. */
    public CacheHybridWebView(Context context, boolean x5Kit) {
        super(context);
        this.x5Kit = x5Kit;
        init();
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.x5Kit = false;
        init();
    }

    private void init() {
        super.setWebViewClient(new CacheClient());
        userAgent = getSettings().getUserAgentString();
        addActionListener((action, params, callback) -> {
            WebAction webAction = hereditaryActions.get(action);
            if (webAction != null && getContext() instanceof Activity) {
                try {
                    webAction.onAction((Activity) getContext(), params, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isX5Kit() {
        return x5Kit;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        userClient = client == null ? new WebViewClient() : client;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return userClient;
    }

    @Override
    public void loadUrl(String url) {
        if (urlLoadListener != null && url != null && !url.startsWith("javascript:")) {
            urlLoadListener.onStart(this, url);
        }
        super.loadUrl(url);
    }

    public void setUrlLoadListener(UrlLoadListener listener) {
        urlLoadListener = listener;
    }

    public void setiReceivedErrorListener(ReceivedErrorListener listener) {
        receivedErrorListener = listener;
    }

    /** The action answers the page's calls of this name on this view and on the pages it opens. */
    public void registerHereditrayAction(String name, WebAction action) {
        hereditaryActions.put(name, action);
    }

    public Map<String, WebAction> getHereditaryActions() {
        return hereditaryActions;
    }

    /** Keeps an action that waits for the result of a screen it started. */
    public void putAction(WebAction action) {
        if (action != null && !pendingActions.contains(action)) {
            pendingActions.add(action);
        }
    }

    public void removeAction(WebAction action) {
        pendingActions.remove(action);
    }

    public List<WebAction> getPendingActions() {
        return new ArrayList<>(pendingActions);
    }

    public void setCacheStrategy(CacheConfig.CacheStrategy strategy) {
        getSettings().setCacheMode(strategy == CacheConfig.CacheStrategy.NO_CACHE
                ? android.webkit.WebSettings.LOAD_NO_CACHE : android.webkit.WebSettings.LOAD_DEFAULT);
    }

    public void setAllowFileSchema(boolean allow) {
        getSettings().setAllowFileAccess(allow);
    }

    /** The screen class that pages opened from this view open in. */
    public void setOpenWindowClassName(String className) {
        openWindowClassName = className;
    }

    public String getOpenWindowClassName() {
        return openWindowClassName;
    }

    public void setContainerName(String name) {
        containerName = name;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerCreateTime(long time) {
        containerCreateTime = time;
    }

    /** Whether the view stands in a screen of its own rather than over another one's page. */
    public void setInActivity(boolean inActivity) {
        this.inActivity = inActivity;
    }

    public boolean isInActivity() {
        return inActivity;
    }

    public long getContainerCreateTime() {
        return containerCreateTime;
    }

    /** Hands a message of the app, JSON text, to the page's native callback. */
    public void callNativeCallback(String json) {
        new AdInfo(NATIVE_CALLBACK, this).call(json);
    }

    /** Lets the page and its actions go: nothing is handled or told any more. */
    public void release() {
        listeners.clear();
        hereditaryActions.clear();
        pendingActions.clear();
        urlLoadListener = null;
        receivedErrorListener = null;
        destroy();
    }

    /** Tells the listener of failed resources, then the client that was set from outside. */
    private final class CacheClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return userClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            userClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            userClient.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            userClient.onLoadResource(view, url);
        }

        @Override
        public com.syronix.common.web.WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return userClient.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            userClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (receivedErrorListener != null) {
                receivedErrorListener.onReceivedError(view, request, error);
            }
            userClient.onReceivedError(view, request, error);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, com.syronix.common.web.RenderProcessGoneDetail detail) {
            return userClient.onRenderProcessGone(view, detail);
        }
    }
}
