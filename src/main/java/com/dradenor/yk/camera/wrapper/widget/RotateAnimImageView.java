/*
 * Rounded image view that draws its content rotated about its centre and reports each bitmap
 * passed to setImageBitmap to an optional listener. setRotate stores the angle and invalidates the
 * view. The next onDraw then wraps the parent's drawing in a save, rotate and restore on the
 * canvas, with the angle in degrees as Canvas.rotate takes it.
 */
package com.dradenor.yk.camera.wrapper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.widget.RoundRecyclingImageView;

/**
 * 动画旋转ImageView
 *
 */
public class RotateAnimImageView extends RoundRecyclingImageView {

    /**
     * Robust redirect holder. When a redirect is installed here and supports a method, each
     * guarded method below returns right after the proxy call and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives exactly the bitmap given to setImageBitmap, which may be null if the caller passed
     * null.
     */
    public interface OnImageChangedListener {
        void onImageSet(Bitmap bitmap);
    }

    /**
     * Rotation in degrees. It starts at 0, so the image is drawn unrotated until setRotate is
     * called.
     */
    private float mRotate;
    private OnImageChangedListener mListener;

    public RotateAnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RotateAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateAnimImageView(Context context) {
        super(context);
    }

    public void setRotate(float rotate) {
        if (PatchProxy.proxy(new Object[]{new Float(rotate)}, this, changeQuickRedirect, false, 58586, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRotate = rotate;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58587, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // The pivot is the view centre in whole pixels because of integer division. For example, a
        // 101x50 view rotates about (50, 25).
        canvas.rotate(mRotate, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        // Restoring undoes the rotation, so anything drawn later on this canvas is not turned.
        canvas.restore();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 58588, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setImageBitmap(bm);
        // The listener hears about the bitmap only after the parent has taken it, and only if one
        // is registered.
        if(mListener != null) {
            mListener.onImageSet(bm);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnImageChangedListener(OnImageChangedListener l) {
        mListener = l;
    }
}
