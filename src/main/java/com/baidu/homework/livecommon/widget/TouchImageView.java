/*
 * Shows one bitmap through an image matrix that fitCenter first sets to fit the bitmap into a
 * region; the matrix's scale at that point becomes baseScale. The gesture detector and the scale
 * detector both receive every touch and change that same matrix. Pinching scales it between
 * baseScale and four times baseScale, a double tap doubles it or returns to baseScale, and
 * dragging pans it only while zoomed in. Gestures do nothing until showBitmapFitCenter has given a
 * bitmap.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that the user can zoom with two fingers, move with one and, unless it is turned off,
 * zoom in and back with a double tap. The bitmap is first fitted into the center region (the
 * whole view when none is set). A single tap reaches the listener as its down event, a long
 * press as an up event.
 */
public class TouchImageView extends ImageView {

    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent event);
    }

    /**
     * Pinch zoom stops at this multiple of the fitted scale, so with a fit of 0.5 the image grows
     * to at most 2.0.
     */
    private static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnSingleTapListener singleTapListener;
    private boolean doubleClickDisable;
    private RectF centerRegion;
    private Bitmap bitmap;
    /**
     * The matrix's scale right after fitting; gestures treat it as the floor and as the zoomed-out
     * state.
     */
    private float baseScale = 1.0f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (singleTapListener != null) {
                    // A copy of the long-press down event, marked as an up, is handed over and
                    // recycled once the listener returns, so the listener must not keep it.
                    MotionEvent up = MotionEvent.obtain(e);
                    up.setAction(MotionEvent.ACTION_UP);
                    singleTapListener.onSingleTap(up);
                    up.recycle();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickDisable || bitmap == null) {
                    return false;
                }
                // When zoomed in, the factor brings the scale back to baseScale (current 1.0 and
                // base 0.5 give 0.5); at baseScale it doubles, scaling about the tapped point.
                float factor = currentScale() > baseScale ? baseScale / currentScale() : DOUBLE_TAP_SCALE;
                matrix.postScale(factor, factor, e.getX(), e.getY());
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only while zoomed in; the matrix moves opposite to the scroll
                // distance, so the image follows the finger.
                if (bitmap == null || currentScale() <= baseScale) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (bitmap == null) {
                    return false;
                }
                // Clamps the new scale, then scales by the ratio: base 0.5, current 1.8 and a
                // pinch factor of 1.5 give 2.7, which is clamped to 2.0, so the factor is 2.0 /
                // 1.8 about the pinch focus.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, currentScale() * detector.getScaleFactor()));
                float factor = target / currentScale();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setDoubleClickDisable(boolean disable) {
        doubleClickDisable = disable;
    }

    public void setOnSingleTabListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setCenterRegion(RectF region) {
        centerRegion = region;
    }

    /** Shows the bitmap whole, as large as fits, in the middle of the center region. */
    public void showBitmapFitCenter(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the bitmap and so drops any zoom or pan.
        fitCenter();
    }

    private void fitCenter() {
        // Before layout, or without a bitmap, there is nothing to fit; onSizeChanged calls this
        // again once the size is known.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF region = centerRegion != null ? centerRegion : new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the bitmap's aspect ratio and centers it in the region.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), region, Matrix.ScaleToFit.CENTER);
        baseScale = currentScale();
        setImageMatrix(matrix);
    }

    /**
     * Reads the zoom as the matrix's x scale, which holds because every change here scales both
     * axes equally and adds no rotation.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event before the gesture detector; returning true keeps the
        // whole touch stream coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
