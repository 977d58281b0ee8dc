/*
 * Image view that sweeps itself vertically without end, as a scan line. startScan replaces any
 * running ObjectAnimator in the shared animator field with one on translationY. That animator runs
 * from one view-height above the view's position down to toY, every 1300 ms. stopScan and
 * detaching from the window both cancel that animator. onDraw wraps the image drawing in a canvas
 * save, translate by currentY, and restore.
 */
package com.dradenor.yk.js.gesture.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 移动的View，用于扫描效果
 */
public final class MovingImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float currentY;
    private ObjectAnimator animator;

    public MovingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingImageView(Context context) {
        this(context, null);
    }

    /**
     * 从自身高度之上沿y轴平移到指定位置，无限重复
     */
    public final void startScan(int toY) {
        if (PatchProxy.proxy(new Object[]{toY}, this, changeQuickRedirect, false, 59445, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels the previous sweep first so that two animators never drive translationY at once.
        if (this.animator != null) {
            this.animator.cancel();
        }
        // The start value is negative so the view begins fully above its resting top. For example,
        // a height of 40 px and toY 300 sweeps from -40 to 300. If the view is not yet measured,
        // its height is 0 and the sweep starts at 0.
        this.animator = ObjectAnimator.ofFloat(this, "translationY", -getMeasuredHeight(), toY);
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.setDuration(1300L);
        }
        ObjectAnimator objectAnimator2 = this.animator;
        if (objectAnimator2 != null) {
            // A repeat count of -1 is ValueAnimator.INFINITE. In the default restart mode, each
            // cycle jumps back to the start value.
            objectAnimator2.setRepeatCount(-1);
        }
        ObjectAnimator objectAnimator3 = this.animator;
        if (objectAnimator3 != null) {
            objectAnimator3.start();
        }
    }

    public final void stopScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            // Cancelling leaves translationY at whatever value it had reached.
            objectAnimator.cancel();
        }
    }

    @Override // androidx.appcompat.widget.AppCompatImageView, android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 59447, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (canvas != null) {
            // The save and restore pair keeps the translation from carrying over to later drawing
            // on the same canvas.
            canvas.save();
        }
        if (canvas != null) {
            canvas.translate(0.0f, this.currentY);
        }
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.restore();
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            // Stops the endless animator once the view leaves the window.
            objectAnimator.cancel();
        }
    }
}
