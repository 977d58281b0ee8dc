/*
 * A Kotlin-style singleton that holds a logger, a process-wide flag, and a helper that gives a
 * view a solid-colour background with rounded corners.
 */
package com.dradenor.yike.mvp.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * AI皮肤辅助工具类
 */
public final class AiSkinHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sole instance, because the constructor is private; callers reach every member through it.
     */
    public static final AiSkinHelper INSTANCE = new AiSkinHelper();

    private static final Logger logger = new Logger("AiSkinHelper", true);

    /**
     * Static, so every caller sees the same value through INSTANCE; false until setHasPreSkin is
     * called.
     */
    private static boolean hasPreSkin;

    private AiSkinHelper() {
    }

    public final Logger getL() {
        return logger;
    }

    public final boolean getHasPreSkin() {
        return hasPreSkin;
    }

    public final void setHasPreSkin(boolean value) {
        hasPreSkin = value;
    }

    /**
     * 设置View的圆角背景
     */
    public final void setShapeBackground(View view, String colorString, float cornerRadius) {
        if (PatchProxy.proxy(new Object[]{view, colorString, new Float(cornerRadius)}, this, changeQuickRedirect, false, 55523, new Class[]{View.class, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rejects a null view or colour string before any drawable is built.
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(colorString, "colorString");
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so cornerRadius is given in dp and converted to
        // pixels, for example 8 dp at density 2.0 becomes 16 px.
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(1, cornerRadius, view.getResources().getDisplayMetrics()));
        // parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse; "#FF0000" gives opaque red.
        gradientDrawable.setColor(Color.parseColor(colorString));
        view.setBackground(gradientDrawable);
    }
}
