/*
 * A Button that centres its text and draws it in the shared Fzlanty typeface from FontManager. The
 * one- and two-argument constructors pass a mask to a defaulting constructor. That constructor
 * swaps in null attributes or the appcompat buttonStyle attribute, then calls the three-argument
 * constructor. The three-argument constructor sets gravity and typeface after super. A per-view
 * map caches views looked up by id.
 */
package com.syronix.airclass.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自定义字体Button
 */
public class FontButton extends Button {
    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTypeface(FontManager.INSTANCE.loadFzlantyTypeface(context));
    }

    public /* synthetic */ FontButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask drops the attribute set and bit 4 uses buttonStyle;
        // FontButton(context) passes 6, so the call becomes (context, null, R.attr.buttonStyle).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? R.attr.buttonStyle : defStyleAttr);
    }

    public FontButton(Context context) {
        this(context, null, 0, 6, null);
    }

    public FontButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public void _$_clearFindViewByIdCache() {
        // Clearing is skipped when a Robust patch handles the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22541, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        // A cached view is returned directly; otherwise findViewById runs, and a null result is
        // not stored, so a later call searches again.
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
