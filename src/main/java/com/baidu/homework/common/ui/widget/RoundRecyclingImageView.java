/*
 * Draws its image with rounded corners by masking. On each changed layout onLayout sizes
 * mRoundRect to the view and, when radius is positive, renders an alpha-only bitmap holding a
 * rounded rectangle. onDraw paints the drawable into an offscreen layer, then draws that mask with
 * DST_IN so only pixels inside the rounded shape remain. With no drawable or a zero radius it
 * draws like its parent.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;

/**
 * 圆角RecyclingImageView
 */
public class RoundRecyclingImageView extends RecyclingImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RectF mRoundRect = new RectF();
    private float radius;
    /**
     * DST_IN keeps the already drawn image only where the mask has alpha, which cuts away the
     * corners.
     */
    private Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap maskBitmap = null;
    private Paint paint = new Paint();
    public RoundRecyclingImageView(Context context) {
        this(context, null);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // radius starts at 0, so without the attribute rounding stays off.
        radius = a.getDimension(R.styleable.RoundImageView_borderRadius, radius);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9064, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (getDrawable() == null || radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A drawable with no intrinsic size draws nothing at all here.
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        // The offscreen layer keeps DST_IN from clearing what lies beneath the view;
        // restoreToCount merges the masked result back.
        final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // The image matrix applies only inside this save, so the mask below is drawn in view
        // coordinates, stretched over mRoundRect.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            canvas.concat(matrix);
        }
        drawable.draw(canvas);
        canvas.restore();

        paint.setXfermode(mXfermode);
        canvas.drawBitmap(maskBitmap, null, mRoundRect, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    private void getRoundBitmap(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9065, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        // ALPHA_8 holds only coverage, which is all DST_IN reads; any previous mask was recycled
        // just before.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(maskBitmap);
        // The radius is capped at half the shorter side using integer division for this mask only,
        // and the field keeps its value; a radius of 40 on a 101 by 60 view is drawn as
        // min(101, 60) / 2 = 30.
        float maskRadius = Math.min(radius, Math.min(width, height) / 2);
        RectF mframe = new RectF(0, 0, width, height);
        maskCanvas.drawRoundRect(mframe, maskRadius, maskRadius, paint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 9066, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, l, t, r, b);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        mRoundRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight);

        // The mask is rebuilt only when the bounds changed and both sizes are positive.
        if (changed && radius > 0 && contentWidth > 0 && contentHeight > 0) {
            getRoundBitmap(contentWidth, contentHeight);
        }
    }
}
