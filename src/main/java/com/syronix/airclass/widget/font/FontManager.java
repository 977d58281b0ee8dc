/*
 * Loads two typefaces from the app's assets and shares them across every view through the single
 * INSTANCE. Each typeface is created on the first load call and then reused by later calls.
 * getFzlantyTypeface only reads the cached value and returns null until loadFzlantyTypeface has
 * run once.
 */
package com.syronix.airclass.widget.font;

import android.content.Context;
import android.graphics.Typeface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 字体管理类
 */
public final class FontManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final FontManager INSTANCE = new FontManager();
    /**
     * Static caches start null and are filled lazily by the load methods.
     */
    private static Typeface fzlantyTypeface = null;
    private static Typeface poetsenOneTypeface = null;

    private FontManager() {
    }

    public final Typeface getFzlantyTypeface() {
        return fzlantyTypeface;
    }

    public final Typeface loadFzlantyTypeface(Context context) {
        // A Robust patch that reports isSupported returns its own typeface and skips the cache.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22544, new Class[]{Context.class}, Typeface.class);
        if (result.isSupported) {
            return (Typeface) result.result;
        }
        // Only the first call reads the asset; later calls ignore their Context and return the
        // cached typeface.
        if (fzlantyTypeface == null) {
            fzlantyTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fzlantyjw.TTF");
        }
        return fzlantyTypeface;
    }

    public final Typeface loadPoetsenOneTypeface(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22545, new Class[]{Context.class}, Typeface.class);
        if (result.isSupported) {
            return (Typeface) result.result;
        }
        if (poetsenOneTypeface == null) {
            // Same lazy pattern: created once from assets, then returned on every later call.
            poetsenOneTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/PoetsenOne-Regular.ttf");
        }
        return poetsenOneTypeface;
    }
}
