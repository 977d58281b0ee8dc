package com.syronix.plugin;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.syronix.plugin.listener.OnShowH5PluginCurStatusListener;
import com.syronix.plugin.model.H5PluginData;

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
    private IGetLectureAreaListener lectureAreaListener;
    private OnShowH5PluginCurStatusListener statusListener;

    public H5PluginController(Activity activity, boolean openForError) {
        this.activity = activity;
        this.openForError = openForError;
    }

    /** Shows the page at url, replacing the one shown before. An empty url shows nothing. */
    public void show(String url) {
        if (activity != null) {
            show(activity.findViewById(android.R.id.content), url, null);
        }
    }

    /**
     * Shows the page at url over the whole screen (the one caller gives 0 for width and height, and
     * takes a failing page down as this controller does); the host's data goes to the page as the
     * url's data query.
     */
    public void show(String url, int width, int height, JSONObject data, boolean openForError) {
        show(data == null || TextUtils.isEmpty(url) ? url : Uri.parse(url).buildUpon().appendQueryParameter("data", data.toString()).build().toString());
    }

    private void show(ViewGroup content, String url, final H5PluginConfig config) {
        if (TextUtils.isEmpty(url) || activity == null || activity.isFinishing()) {
            if (statusListener != null && config != null) {
                statusListener.onErrorBeforeShow(config.toString(), "no url or no page to show in");
            }
            return;
        }
        if (content == null) {
            return;
        }
        hide();
        if (statusListener != null) {
            statusListener.onShowing(config);
        }
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                if (statusListener != null && view == pluginView) {
                    statusListener.onShowSuccess(config);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (statusListener != null && request.isForMainFrame()) {
                    statusListener.onShowError(config, "load", request.getUrl().toString(), String.valueOf(error.getDescription()), error.getErrorCode());
                }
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

    public void setLectureAreaListener(IGetLectureAreaListener listener) {
        this.lectureAreaListener = listener;
    }

    public void setShowH5PluginCurStatus(OnShowH5PluginCurStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Shows the page of an opType 1 data, in the lecture area when the data asks for it and the
     * host gives one, else over the whole screen; any other opType takes the shown page down.
     */
    public void optPlugin(H5PluginData data) {
        if (data.opType != 1) {
            hide();
            return;
        }
        ViewGroup area = data.showInLectureArea && lectureAreaListener != null ? lectureAreaListener.getLectureArea() : null;
        show(area != null ? area : activity.findViewById(android.R.id.content), data.url, data.toConfig());
    }

    /** Takes down every shown page. */
    public void hideAllDelay() {
        hide();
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
