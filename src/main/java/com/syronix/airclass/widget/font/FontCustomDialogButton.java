/*
 * A CustomDialogButton whose text is drawn in the Fzlanty typeface from FontManager. The short
 * constructors route through a defaulting constructor that chooses null attributes and a style of
 * 0 by mask. The three-argument constructor then applies the typeface after super. Views found by
 * id are cached per instance. Unlike the other font buttons, the default style is 0 rather than a
 * theme attribute, so the parent class decides any styling.
 */
package com.syronix.airclass.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自定义字体Button
 */
public class FontCustomDialogButton extends CustomDialogButton {
    public FontCustomDialogButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontManager.INSTANCE.loadFzlantyTypeface(context));
    }

    public /* synthetic */ FontCustomDialogButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // FontCustomDialogButton(context) passes mask 6, giving (context, null, 0); mask 4 keeps
        // the given attributes and still uses 0 as the style.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public FontCustomDialogButton(Context context) {
        this(context, null, 0, 6, null);
    }

    public FontCustomDialogButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Consulted by each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public void _$_clearFindViewByIdCache() {
        // The cache is not cleared when a Robust patch takes the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22547, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        // A miss calls findViewById and stores only a non-null view; an id not present returns
        // null and is looked up again next time.
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
