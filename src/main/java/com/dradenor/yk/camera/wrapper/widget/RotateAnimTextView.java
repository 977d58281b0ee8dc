/*
 * Text view that draws its text rotated about its centre by the angle given to setRotate.
 * setRotate stores the angle and invalidates the view so the next onDraw applies it. onDraw saves
 * the canvas, rotates by mRotate degrees about (width/2, height/2) in whole pixels, lets the
 * parent draw, then restores the canvas.
 */
package com.dradenor.yk.camera.wrapper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 动画旋转TextView
 */

public class RotateAnimTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rotation in degrees. It defaults to 0, and with 0 the rotate call leaves the text drawn as
     * usual.
     */
    private float mRotate;

    public RotateAnimTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RotateAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateAnimTextView(Context context) {
        super(context);
    }

    public void setRotate(float rotate) {
        if (PatchProxy.proxy(new Object[]{new Float(rotate)}, this, changeQuickRedirect, false, 58589, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRotate = rotate;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58590, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // Integer halves put the pivot half a pixel off centre for odd sizes. For example, a width
        // of 75 gives a pivot x of 37.
        canvas.rotate(mRotate, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

}
