package com.syronix.hybrid.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;

/**
 * Keeps one web view made in advance for the screen that last asked for one, so that the screen's
 * next page (a page rebuilt on return, a preview opened again) gets its web view at once. After
 * each request a new view is prepared for that screen when the main thread is idle. Null when no
 * view is ready for the asking screen and kernel.
 */
public final class WebViewPoolUtil {
    private static final WebViewPoolUtil INSTANCE = new WebViewPoolUtil();
    private WeakReference<Context> owner = new WeakReference<>(null);
    private CacheHybridWebView prepared;

    public static WebViewPoolUtil getInstance() {
        return INSTANCE;
    }

    private WebViewPoolUtil() {
    }

    public CacheHybridWebView getWebView(Context context, boolean x5Kit) {
        if (context == null || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        CacheHybridWebView view = null;
        if (prepared != null && owner.get() == context && prepared.isX5Kit() == x5Kit) {
            view = prepared;
        } else if (prepared != null) {
            prepared.destroy();
        }
        prepared = null;
        owner = new WeakReference<>(context);
        final WeakReference<Context> target = owner;
        Looper.myQueue().addIdleHandler(() -> {
            Context host = target.get();
            boolean alive = host != null && !(host instanceof Activity && (((Activity) host).isFinishing() || ((Activity) host).isDestroyed()));
            if (alive && owner == target && prepared == null) {
                prepared = new CacheHybridWebView(host, x5Kit);
            }
            return false;
        });
        return view;
    }

    /** Drops the view prepared for a screen that is going away. */
    public void clear(Context context) {
        if (prepared != null && owner.get() == context) {
            prepared.destroy();
            prepared = null;
        }
    }
}
