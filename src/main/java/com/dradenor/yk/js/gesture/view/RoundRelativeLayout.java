/*
 * RelativeLayout that clips all its drawing, children included, to a rounded rectangle. onLayout
 * sets rectF to the measured bounds and rebuilds roundPath from it. setRoundLayoutRadius stores a
 * new radius, rebuilds the path and requests a redraw. draw clips the canvas to roundPath before
 * drawing anything. Because the path is built from rectF, a radius set before the first layout
 * uses an empty rectangle until onLayout runs.
 */
package com.dradenor.yk.js.gesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

/**
 * 圆角 RelativeLayout
 */
public final class RoundRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Path roundPath;
    private RectF rectF;

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both objects must exist before any layout pass, since setRoundPath reads them.
        this.roundPath = new Path();
        this.rectF = new RectF();
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    private final void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A ViewGroup otherwise gets the skip-draw flag, and its parent then calls dispatchDraw
        // directly. With that flag set, the clipping in draw would never run.
        setWillNotDraw(false);
    }

    private final void setRoundPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset discards the old outline so that the rounded rectangle is not added on top of it.
        this.roundPath.reset();
        this.roundPath.addRoundRect(this.rectF, this.roundLayoutRadius, this.roundLayoutRadius, Path.Direction.CW);
    }

    public final void setRoundLayoutRadius(float radius) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(radius)}, this, changeQuickRedirect, false, 59453, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.roundLayoutRadius = radius;
        setRoundPath();
        // postInvalidate schedules the redraw, so this setter may be called off the UI thread.
        postInvalidate();
    }

    /**
     * The default corner radius is 14 dp converted to pixels.
     */
    private float roundLayoutRadius = ScreenUtil.dp2px(14.0f);

    @Override // android.widget.RelativeLayout, android.view.ViewGroup
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 59454, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // The bounds start at 0,0 because draw works in the view's local coordinates.
        this.rectF.set(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
        setRoundPath();
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 59455, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The filter sets paint flags 3, anti-alias (1) plus bitmap filtering (2), on every paint
        // drawn through this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        // A radius of 0 or less skips the clip, so the layout draws as a plain rectangle.
        if (this.roundLayoutRadius > 0.0f) {
            canvas.clipPath(this.roundPath);
        }
        super.draw(canvas);
    }
}
