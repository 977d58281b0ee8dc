/*
 * Holds either a point (x, y) or a rectangle (left, top, right, bottom), plus a color index and
 * line width; contains tests whether another Line's point lies strictly inside this Line's
 * rectangle. Fields a constructor leaves unset stay at zero.
 */
package com.baidu.homework.livecommon.widget.question.line;

import com.meituan.robust.ChangeQuickRedirect;

public class Line {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float bottom;
    public int colorIndex;
    public float left;
    public int lineWidth;
    public float right;
    public float top;
    public float x;
    public float y;

    public Line(float x, float y, float left, float bottom, float right, float top, int colorIndex, int lineWidth) {
        this.x = x;
        this.y = y;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
        this.colorIndex = colorIndex;
        this.lineWidth = lineWidth;
    }

    public Line(float x, float y, int colorIndex, int lineWidth) {
        this.x = x;
        this.y = y;
        this.colorIndex = colorIndex;
        this.lineWidth = lineWidth;
    }

    public Line(float left, float bottom, float right, float top, int colorIndex, int lineWidth) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
        this.colorIndex = colorIndex;
        this.lineWidth = lineWidth;
    }

    public Line(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Bounds are exclusive, with top above bottom: for a rectangle from (0, 0) to (10, 10), the
     * point (5, 5) is inside, but (10, 5) on the edge is not.
     */
    public boolean contains(Line v) {
        return v.x < this.right && v.y < this.bottom && v.x > this.left && v.y > this.top;
    }
}
