/*
 * Draws the scan overlay from CameraHelper's framing rect. The area outside the rect is dimmed,
 * the rect is outlined in white, and points are marked with yellow dots. addPossibleResultPoint,
 * which may be called off the UI thread, adds points under the view's lock. onDraw swaps the list
 * for an empty one, so each point is drawn in one pass only.
 */
package com.syronix.yike.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.syronix.yike.scan.camera.CameraHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Dims the screen outside the framing rect, outlines the rect, and dots the points that the
 * decoder reports as possibly part of a code until the next redraw.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraHelper helper = CameraHelper.getInstance();
        // Nothing is drawn until the helper exists and has a framing rect.
        Rect frame = helper != null ? helper.getFramingRect() : null;
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        // Black at alpha 0x60 out of 0xFF lets the preview show through.
        paint.setColor(0x60000000);
        // The top and bottom bands span the full width. The side pieces cover only frame.top to
        // frame.bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        List<ResultPoint> points;
        // The list is taken and replaced under the same lock that addPossibleResultPoint uses, so
        // no point is lost between the two steps.
        synchronized (this) {
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<>();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        for (ResultPoint point : points) {
            // Point coordinates are offset by the framing rect's top-left corner.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6f, paint);
        }
    }

    /** Clears the dots and draws the frame again. */
    public void drawViewfinder() {
        synchronized (this) {
            possibleResultPoints = new ArrayList<>();
        }
        // invalidate must be called on the UI thread, so drawViewfinder is meant to be called from
        // there.
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
        }
        // postInvalidate is used because points can arrive from another thread.
        postInvalidate();
    }
}
