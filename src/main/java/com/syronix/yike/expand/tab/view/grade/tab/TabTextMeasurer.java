/*
 * Measures the pixel width of a string as drawn with a given TextView's paint, which the tab strip
 * uses to size each tab before layout. A single shared instance is exposed through INSTANCE.
 */
package com.syronix.yike.expand.tab.view.grade.tab;

import android.graphics.Rect;
import android.text.TextPaint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TabTextMeasurer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TabTextMeasurer INSTANCE = new TabTextMeasurer();

    private TabTextMeasurer() {
    }

    /**
     * Uses the text's bounding box rather than its advance width, so the result depends on the
     * size and typeface already set on the view. An empty string gives 0, and text must be
     * non-null because its length is read.
     */
    public final int getTextWidth(TextView textView, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, text}, this, changeQuickRedirect, false, 30644, new Class[]{TextView.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Rect rect = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }
}
