package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.view.ViewGroup;

import com.syronix.page.HybridController;
import com.syronix.widget.CacheHybridWebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ties a live web page to its screen: the screen that waits for its page to be ready, the tag of
 * the screen's page, and letting a page's web view go when the screen drops it.
 */
public final class LiveWebBridge {

    /** Told when the page says it is ready to be shown. */
    public interface PageReadyListener {
        void onPageReady();
    }

    private LiveWebBridge() {
    }

    public static final class Lifecycle {
        private static final Map<Activity, PageReadyListener> listeners = new WeakHashMap<>();
        private static final Map<Activity, String> tags = new WeakHashMap<>();

        private Lifecycle() {
        }

        /** The screen's listener is told when the screen's page is ready. */
        public static synchronized void attach(Activity activity, PageReadyListener listener) {
            if (activity != null && listener != null) {
                listeners.put(activity, listener);
            }
        }

        /** Tells the screen's listener that its page is ready. */
        public static void notifyPageReady(Activity activity) {
            PageReadyListener listener;
            synchronized (Lifecycle.class) {
                listener = listeners.get(activity);
            }
            if (listener != null) {
                listener.onPageReady();
            }
        }

        /** Lets the web view go: its page's parts are unbound and the view leaves the screen. */
        public static synchronized void detach(CacheHybridWebView webView, HybridController controller) {
            if (controller != null) {
                controller.release();
            }
            if (webView == null) {
                return;
            }
            if (webView.getContext() instanceof Activity) {
                listeners.remove(webView.getContext());
            }
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.release();
        }

        /** Marks the screen's page, "fe_page" for a page that is closed with the other web pages. */
        public static synchronized void setPageTag(Activity activity, String tag) {
            if (activity != null) {
                tags.put(activity, tag);
            }
        }

        public static synchronized String getPageTag(Activity activity) {
            return tags.get(activity);
        }
    }
}
