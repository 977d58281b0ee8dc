/*
 * Clips the drawing of its children to a rounded rectangle, rebuilt from the current size on each
 * draw. With clipping turned off, it draws them as a plain RelativeLayout would.
 */
package com.baidu.homework.livecommon.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws its children clipped to its bounds with 5dp round corners, until
 * setClipLayout(false) leaves the clipping to others (an outline, say).
 */
public class RCRelativeLayout extends RelativeLayout {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;
    /**
     * True by default; setClipLayout redraws at once so that the change shows.
     */
    private boolean clipLayout = true;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp turned into pixels once, with the density at construction: at density 3 the radius
        // is 15 px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    public void setClipLayout(boolean clipLayout) {
        this.clipLayout = clipLayout;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!clipLayout) {
            super.dispatchDraw(canvas);
            return;
        }
        // Saving the canvas limits the clip to the children's drawing, and restoreToCount undoes
        // it afterwards.
        int save = canvas.save();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // dispatchDraw draws only the children; the layout's own background is drawn before it and
        // is not clipped here.
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
