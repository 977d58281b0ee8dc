package com.syronix.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows H5 plugin pages over the host activity's content: each page is a WebView laid over
 * android.R.id.content. The host forwards its lifecycle so the pages pause, resume and are
 * destroyed with it. When openForError is false a page whose main frame fails to load is
 * taken down again; when true the failed page stays up with its error content.
 */
public class H5PluginController {

    private final Activity activity;
    private final boolean openForError;
    private WebView pluginView;

    public H5PluginController(Activity activity, boolean openForError) {
        this.activity = activity;
        this.openForError = openForError;
    }

    /** Shows the page at url, replacing the one shown before. An empty url shows nothing. */
    public void show(String url) {
        if (TextUtils.isEmpty(url) || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        hide();
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!openForError && request.isForMainFrame() && view == pluginView) {
                    hide();
                }
            }
        });
        content.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pluginView = webView;
        webView.loadUrl(url);
    }

    /** Shows the page described by a JSON object carrying its url; other data shows nothing. */
    public void showByWholeConstructor(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            show(new JSONObject(data).optString("url"));
        } catch (JSONException ignored) {
        }
    }

    public void hide() {
        WebView webView = pluginView;
        pluginView = null;
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public void onStart() {
        if (pluginView != null) {
            pluginView.resumeTimers();
        }
    }

    /** isHomeClick tells whether the host page was opened from a home click. */
    public void onResume(boolean isHomeClick) {
        if (pluginView != null) {
            pluginView.onResume();
        }
    }

    public void onPause(boolean isHomeClick) {
        if (pluginView != null) {
            pluginView.onPause();
        }
    }

    public void onStop(boolean isHomeClick) {
        if (pluginView != null) {
            pluginView.pauseTimers();
        }
    }

    public void onDestroy() {
        hide();
    }

    /** Takes down the shown page; the controller can show pages again afterwards. */
    public void release() {
        hide();
    }
}
