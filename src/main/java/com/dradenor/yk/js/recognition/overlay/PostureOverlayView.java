/*
 * Draws pose skeletons in a custom view: cyan 6px lines for each segment and filled yellow dots of
 * radius 8 for each point. updateSkeletons replaces the skeleton list and invalidates, while clear
 * swaps in an empty list. onDraw walks every skeleton and uses OverlayPosturePoint coordinates
 * directly as canvas pixels. Each public method returns early when PatchProxy reports a
 * replacement implementation.
 */
package com.dradenor.yk.js.recognition.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 姿态骨骼线叠加层（原生 Canvas 绘制）
 */
public final class PostureOverlayView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();

    private static final float POINT_RADIUS = 8.0f;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    private final Paint linePaint;
    private final Paint pointPaint;
    /**
     * Starts as an empty list, so onDraw draws nothing before the first update instead of
     * iterating a null.
     */
    private List<OverlayPostureSkeleton> skeletons = CollectionsKt.emptyList();

    public static final class Companion {
        private Companion() {
        }
    }

    public PostureOverlayView(Context context) {
        this(context, null);
    }

    public PostureOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#00FFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6.0f);
        paint.setAntiAlias(true);
        this.linePaint = paint;
        Paint paint2 = new Paint();
        paint2.setColor(Color.parseColor("#FFFF00"));
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);
        this.pointPaint = paint2;
    }

    public final void updateSkeletons(List<OverlayPostureSkeleton> skeletons) {
        if (PatchProxy.proxy(new Object[]{skeletons}, this, changeQuickRedirect, false, 59756, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the caller's list reference without copying it. Any later change the caller makes
        // to that list shows up on the next redraw.
        this.skeletons = skeletons;
        invalidate();
    }

    public final void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses an empty list rather than null, so onDraw's loops stay valid after clearing.
        this.skeletons = CollectionsKt.emptyList();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 59758, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // A skeleton's lines are drawn before its points, so joint dots cover segment ends.
        // Skeletons later in the list paint over earlier ones.
        for (OverlayPostureSkeleton overlayPostureSkeleton : this.skeletons) {
            for (OverlayPostureSegment overlayPostureSegment : overlayPostureSkeleton.getSegments()) {
                canvas.drawLine(overlayPostureSegment.getStart().getX(), overlayPostureSegment.getStart().getY(), overlayPostureSegment.getEnd().getX(), overlayPostureSegment.getEnd().getY(), this.linePaint);
            }
            for (OverlayPosturePoint overlayPosturePoint : overlayPostureSkeleton.getPoints()) {
                // The radius is the same 8px value held in POINT_RADIUS.
                canvas.drawCircle(overlayPosturePoint.getX(), overlayPosturePoint.getY(), 8.0f, this.pointPaint);
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    /**
     * Returns the child view for id i and caches each found view in _$_findViewCache. A null
     * lookup is not stored, so it is retried on the next call.
     */
    public View _$_findCachedViewById(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59760, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }
}
