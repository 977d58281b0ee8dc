/*
 * An AppCompatTextView drawn in the PoetsenOne typeface, which FontManager loads from assets on
 * first use and reuses afterwards. The short constructors pass a mask to a defaulting constructor.
 * That constructor picks null attributes or the platform textViewStyle attribute and then calls
 * the three-argument constructor. The three-argument constructor sets the typeface after super.
 * Views found by id are kept in a per-instance map.
 */
package com.syronix.airclass.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自定义字体TextView
 */
public class PoetsenOneTextView extends AppCompatTextView {
    public PoetsenOneTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loads with this view's Context, so the first PoetsenOneTextView created triggers the
        // asset read for all later ones.
        setTypeface(FontManager.INSTANCE.loadPoetsenOneTypeface(context));
    }

    public /* synthetic */ PoetsenOneTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // The one-argument constructor's mask 6 yields (context, null,
        // android.R.attr.textViewStyle); mask 4 keeps the attributes passed in.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
    }

    public PoetsenOneTextView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PoetsenOneTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Used by each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public void _$_clearFindViewByIdCache() {
        // A Robust patch reporting isSupported takes the call, and the map stays as it is.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22555, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        // A cache miss runs findViewById and stores the view only when it is non-null, so missing
        // ids return null on each call.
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
