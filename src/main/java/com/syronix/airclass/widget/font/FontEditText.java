/*
 * An AppCompatEditText that can take focus by touch and draws text in the Fzlanty typeface from
 * FontManager. The short constructors pass a mask to a defaulting constructor. That constructor
 * supplies null attributes or the editTextStyle attribute from the homework_livecommon resources.
 * The three-argument constructor then sets focusability and typeface after super. A per-instance
 * map caches views found by id.
 */
package com.syronix.airclass.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自定义字体EditText
 */
public class FontEditText extends AppCompatEditText {
    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Enabling focus in touch mode lets a tap place the cursor and open editing without a
        // prior keyboard focus.
        setFocusableInTouchMode(true);
        setTypeface(FontManager.INSTANCE.loadFzlantyTypeface(context));
    }

    public /* synthetic */ FontEditText(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask means no attributes and bit 4 means editTextStyle; mask 6 from the
        // one-argument constructor gives (context, null, R.attr.editTextStyle).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? R.attr.editTextStyle : defStyleAttr);
    }

    public FontEditText(Context context) {
        this(context, null, 0, 6, null);
    }

    public FontEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Used by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public void _$_clearFindViewByIdCache() {
        // If a Robust patch handles the call, the map is not cleared here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22549, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        // Returns the cached view if present; otherwise findViewById runs and only a non-null
        // result is stored, so missing ids return null on every call.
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
