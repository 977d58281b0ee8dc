/*
 * An AppCompatButton that draws its text in the Fzlanty typeface loaded through FontManager. It
 * keeps the inherited gravity, unlike FontButton. The short constructors pass a mask to a
 * defaulting constructor. That constructor fills in null attributes or the appcompat buttonStyle
 * attribute before reaching the three-argument constructor, which sets the typeface after super.
 * Views looked up by id are kept in a per-instance map.
 */
package com.syronix.airclass.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自定义字体Button
 */
public class FontCompatButton extends AppCompatButton {
    public FontCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontManager.INSTANCE.loadFzlantyTypeface(context));
    }

    public /* synthetic */ FontCompatButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces the attributes with null and bit 4 replaces the style with
        // buttonStyle; the two-argument constructor passes 4, so its attributes survive and the
        // style becomes buttonStyle.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? R.attr.buttonStyle : defStyleAttr);
    }

    public FontCompatButton(Context context) {
        this(context, null, 0, 6, null);
    }

    public FontCompatButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Shared by all PatchProxy.proxy calls of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public void _$_clearFindViewByIdCache() {
        // A Robust patch that reports isSupported handles the call, and the cache is left
        // untouched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22543, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        // Only non-null lookups are cached; a missing id returns null and triggers a fresh
        // findViewById on the next call.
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
