/*
 * Draws red 2px outlined boxes over recognition results in a custom view. updateRects turns each
 * RecognitionOverlayRect whose score passes the cutoff into a RectF in targetRects and then
 * invalidates. onDraw strokes every stored rectangle in canvas coordinates with no scaling, and
 * clear empties the list and redraws. Each public method first asks PatchProxy whether a
 * replacement implementation handles the call, and returns early if it does.
 */
package com.dradenor.yk.js.recognition.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 人脸检测框覆盖层（原生 Canvas 绘制）
 */
public final class FaceOverlayView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();

    private static final float SCORE_THRESHOLD = 0.7f;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    private final Paint rectPaint;
    /**
     * Holds only the rectangles built by the latest updateRects call. It is rebuilt from scratch
     * each time and read by onDraw.
     */
    private final List<RectF> targetRects = new ArrayList();

    public static final class Companion {
        private Companion() {
        }
    }

    public FaceOverlayView(Context context) {
        this(context, null);
    }

    public FaceOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ff0000"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
        this.rectPaint = paint;
    }

    public final void updateRects(List<RecognitionOverlayRect> rects) {
        if (PatchProxy.proxy(new Object[]{rects}, this, changeQuickRedirect, false, 59736, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing happens before the empty check, so an empty input still erases the boxes from
        // the previous frame.
        this.targetRects.clear();
        if (rects.isEmpty()) {
            invalidate();
            return;
        }
        try {
            for (RecognitionOverlayRect recognitionOverlayRect : rects) {
                // Keeps only scores strictly above 0.7, so a score of 0.7 is dropped and 0.71 is
                // kept. A NaN score fails the <= test and is therefore kept.
                if (!(recognitionOverlayRect.getScore() <= 0.7f)) {
                    // Converts left/top/width/height to edge coordinates. For example, left 10,
                    // top 20, width 30 and height 40 give RectF(10, 20, 40, 60).
                    this.targetRects.add(new RectF(recognitionOverlayRect.getLeft(), recognitionOverlayRect.getTop(), recognitionOverlayRect.getLeft() + recognitionOverlayRect.getWidth(), recognitionOverlayRect.getTop() + recognitionOverlayRect.getHeight()));
                }
            }
        } catch (Exception e) {
            // Any exception while reading the input discards the whole batch, so a partly built
            // set is never drawn.
            this.targetRects.clear();
        }
        // Android requires invalidate to be called on the UI thread, so updateRects and clear must
        // run there.
        invalidate();
    }

    public final void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.targetRects.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 59738, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        for (RectF rectF : this.targetRects) {
            canvas.drawRect(rectF, this.rectPaint);
        }
    }

    /**
     * Drops every cached lookup, so the next _$_findCachedViewById call searches the hierarchy
     * again.
     */
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    /**
     * Returns the child view for id i and caches each successful findViewById result. A miss
     * returns null and is not cached, so the next call searches again.
     */
    public View _$_findCachedViewById(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59740, new Class[]{Integer.TYPE}, View.class);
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
