/*
 * A RelativeLayout that a ViewOffsetHelper can shift vertically, with that shift kept across
 * relayouts. Each layout pass first runs the normal RelativeLayout layout and then has the helper
 * capture and apply its offsets, so an offset given through setTopAndBottom is applied again after
 * every layout. The helper is made only in onFinishInflate, so a TopRel built in code without XML
 * inflation ignores offsets. Every method first asks PatchProxy whether a patch handles the call
 * and skips its own body when it does.
 */
package com.syronix.yike.study.write.binder.impl.coor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.widget.ViewOffsetHelper;
import com.syronix.yike.study.write.view.WriteLogger;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TopRel extends RelativeLayout implements OffsetTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id-to-view cache for _$_findCachedViewById; it holds only views that were found, so missing
     * ids are looked up again on each call.
     */
    public Map<Integer, View> _$_findViewCache;
    /**
     * Null until onFinishInflate runs; each use checks for null and does nothing without it.
     */
    private ViewOffsetHelper offsetHelper;

    public TopRel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this._$_findViewCache = new LinkedHashMap();
    }

    public TopRel(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike the one-argument constructor, these constructors throw when attrs is null.
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this._$_findViewCache = new LinkedHashMap();
    }

    public TopRel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this._$_findViewCache = new LinkedHashMap();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 32269, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onLayout(changed, left, top, right, bottom);
            // Runs after super.onLayout so the helper's capture and apply see the bounds this pass
            // just set.
            onLayoutOffset();
        }
    }

    private final void onLayoutOffset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32270, new Class[0], Void.TYPE).isSupported) {
            ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
            if (viewOffsetHelper != null) {
                viewOffsetHelper.captureLayout();
            }
            if (viewOffsetHelper != null) {
                viewOffsetHelper.applyOffsets();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32271, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.offsetHelper = new ViewOffsetHelper(this);
        }
    }

    @Override // com.syronix.yike.study.write.binder.impl.coor.view.OffsetTarget
    public void setTopAndBottom(int offset) {
        if (!PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 32272, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Logs every requested offset, then forwards it to the helper; the call is dropped if
            // the helper does not exist yet.
            WriteLogger.Companion.log("setTopAndBottom", "offset：" + offset);
            ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
            if (viewOffsetHelper != null) {
                viewOffsetHelper.forceVerticalOffset(offset);
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32273, new Class[0], Void.TYPE).isSupported) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        // When the patch proxy handles the call, its result is returned in place of the cache
        // lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 32274, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }
}
