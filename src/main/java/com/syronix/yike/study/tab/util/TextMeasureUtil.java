/*
 * Measures and trims text for labels. It gets the pixel width of a string as a given TextView
 * would draw it, tests whether a string is one character outside the common CJK range, and cuts
 * long names down to a maximum length, adding "...". The $default bridge supplies a length of 11
 * when the caller omits it. Each method first offers its call to PatchProxy and returns that
 * result when it isSupported.
 */
package com.syronix.yike.study.tab.util;

import android.graphics.Rect;
import android.text.TextPaint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.regex.Pattern;

public final class TextMeasureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TextMeasureUtil INSTANCE = new TextMeasureUtil();

    private TextMeasureUtil() {
    }

    public final int measureTextWidth(TextView textView, String text) {
        Object[] args = {textView, text};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31837, new Class[]{TextView.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(text, "text");
        Rect rect = new Rect();
        TextPaint paint = textView.getPaint();
        Intrinsics.checkNotNullExpressionValue(paint, "textView.paint");
        // Uses the view's own paint, so its current text size and typeface apply. The width is
        // that of the glyph bounding box from getTextBounds.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    public final boolean isSingleNonChinese(String text) {
        Object[] args = {text};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31838, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(text, "text");
        // Length counts UTF-16 units, so an empty string, "ab" or a surrogate-pair emoji all
        // return false. "a" returns true, while "中" returns false because it lies in U+4E00 to
        // U+9FA5.
        if (text.length() == 1) {
            return !Pattern.compile("[一-龥]").matcher(text).matches();
        }
        return false;
    }

    // Default-argument bridge: mask bit 2 defaults the maximum length to 11.
    public static String ellipsize$default(TextMeasureUtil textMeasureUtil, String name, int maxLength, int mask, Object marker) {
        Object[] args = {textMeasureUtil, name, new Integer(maxLength), new Integer(mask), marker};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 31841, new Class[]{TextMeasureUtil.class, String.class, Integer.TYPE, Integer.TYPE, Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With bit 2 clear, maxLength passes through unchanged.
        return textMeasureUtil.ellipsize(name, (mask & 2) != 0 ? 11 : maxLength);
    }

    public final String ellipsize(String name, int maxLength) {
        Object[] args = {name, new Integer(maxLength)};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31840, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Intrinsics.checkNotNullParameter(name, "name");
        // Only names longer than the limit are cut. For example, a 13-character name with limit 11
        // keeps 11 characters plus "...", giving 14. A negative limit makes take throw
        // IllegalArgumentException.
        return name.length() > maxLength ? StringsKt.take(name, maxLength) + "..." : name;
    }
}
