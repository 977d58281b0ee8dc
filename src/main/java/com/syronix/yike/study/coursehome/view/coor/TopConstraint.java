/*
 * Hosts a ConstraintLayout whose vertical position can be moved through OffsetTopView and kept
 * across layout passes. A ViewOffsetHelper is created only in onFinishInflate. setTopAndBottom
 * forwards offsets to it, getOffsetTop reads them back, and onLayout has it capture the new layout
 * and then apply offsets after every pass. Until inflation finishes, or for instances built in
 * code without inflation, setting an offset is ignored and reading one yields 0. Each method first
 * asks the Robust PatchProxy whether a replacement body handles the call, and returns early when
 * it does.
 */
package com.syronix.yike.study.coursehome.view.coor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.widget.ViewOffsetHelper;
import com.syronix.yike.study.write.view.WriteLogger;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TopConstraint extends ConstraintLayout implements OffsetTopView {
    /**
     * Read by every PatchProxy.proxy call in this class to decide whether a replacement body runs
     * instead of the one below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onFinishInflate; every use checks for null, so offsets set before then are
     * dropped rather than queued.
     */
    private ViewOffsetHelper offsetHelper;
    /**
     * Lazily filled memo of findViewById results, keyed by view id, used by _$_findCachedViewById.
     */
    public Map<Integer, View> _$_findViewCache;

    public TopConstraint(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this._$_findViewCache = new LinkedHashMap();
    }

    public TopConstraint(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // attrs must be non-null here; a null value makes checkNotNullParameter throw before the
        // cache map is created.
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this._$_findViewCache = new LinkedHashMap();
    }

    public TopConstraint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this._$_findViewCache = new LinkedHashMap();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 31139, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // super.onLayout runs first so the helper works with this view's freshly assigned bounds,
        // not the previous ones.
        super.onLayout(changed, left, top, right, bottom);
        onLayoutOffset();
    }

    private final void onLayoutOffset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31140, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Both calls are skipped when no helper exists yet; otherwise captureLayout always
        // precedes applyOffsets after each layout pass.
        ViewOffsetHelper helper = this.offsetHelper;
        if (helper != null) {
            helper.captureLayout();
        }
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        if (viewOffsetHelper != null) {
            viewOffsetHelper.applyOffsets();
        }
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31141, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onFinishInflate();
        // The helper is bound to this view only once inflation is done, so any layout before this
        // point runs without offsets.
        this.offsetHelper = new ViewOffsetHelper(this);
    }

    @Override // com.syronix.yike.study.coursehome.view.coor.OffsetTopView
    public void setTopAndBottom(int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 31142, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        WriteLogger.Companion.log("setTopAndBottom", "offset\uff1a" + offset);
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        if (viewOffsetHelper != null) {
            // The offset is handed to the helper unchanged; with no helper it is lost.
            viewOffsetHelper.forceVerticalOffset(offset);
        }
    }

    @Override // com.syronix.yike.study.coursehome.view.coor.OffsetTopView
    public int getOffsetTop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31143, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        // Without a helper the offset reads as 0, for example right after construction in code.
        if (viewOffsetHelper == null) {
            return 0;
        }
        Intrinsics.checkNotNull(viewOffsetHelper);
        return viewOffsetHelper.getVerticalOffset();
    }

    public void _$_clearFindViewByIdCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31144, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 31145, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A miss is looked up with findViewById and cached only when found. An absent id returns
        // null and is searched again on the next call. Cached entries stay until
        // _$_clearFindViewByIdCache runs, even if the view is later removed from the layout.
        Map<Integer, View> map = this._$_findViewCache;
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
