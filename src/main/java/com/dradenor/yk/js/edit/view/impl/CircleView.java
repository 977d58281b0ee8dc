/*
 * Fills a circle centered in the view, sized by the smaller of width and height, using a single
 * paint that starts as a fixed blue. setCircleColor changes that paint and requests a redraw, and
 * getCircleColor reads it back, so the color shown and the color returned come from the same
 * paint. Like the other view, it keeps an id-to-view lookup cache.
 */
package com.dradenor.yk.js.edit.view.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 圆形背景View
 */
public final class CircleView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    private final Paint paint;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#4795FF"));
        paint.setStyle(Paint.Style.FILL);
    }

    // Default-argument constructor: bit 2 of mask means attrs was omitted
    public CircleView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 59112, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The halving is integer division done before the float conversion: a 41 by 80 view gets
        // radius 20, not 20.5, centered at (20.5, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
    }

    public final void setCircleColor(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59113, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(i);
        // Changing the paint alone does not redraw the view, so a redraw is requested here.
        invalidate();
    }

    public final int getCircleColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59114, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return paint.getColor();
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        _$_findViewCache.clear();
    }

    /**
     * The same cache rule applies: hits are stored, while misses are looked up again next time.
     */
    public View _$_findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 59116, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = _$_findViewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
