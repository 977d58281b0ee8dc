package com.syronix.airclass.widget.guide.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One area that a guide page leaves clear of its dimmed overlay: a view (grown by the offsets of
 * padding on each side) or a fixed rectangle, both in window coordinates.
 */
public class HighLight {

    public enum Shape {
        ROUND_RECTANGLE
    }

    private final View view;
    private final RectF rect;
    private final Shape shape;
    private final int round;
    private final Rect padding;
    private final View.OnClickListener onClick;

    HighLight(View view, RectF rect, Shape shape, int round, Rect padding, View.OnClickListener onClick) {
        this.view = view;
        this.rect = rect;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.onClick = onClick;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public View.OnClickListener getOnClickListener() {
        return onClick;
    }

    /** The area in window coordinates, or null while its view is not attached. */
    public RectF getBoundsInWindow() {
        if (view == null) {
            return rect == null ? null : new RectF(rect);
        }
        if (!view.isAttachedToWindow()) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        RectF bounds = new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (padding != null) {
            bounds.left += padding.left;
            bounds.top += padding.top;
            bounds.right += padding.right;
            bounds.bottom += padding.bottom;
        }
        return bounds;
    }
}
