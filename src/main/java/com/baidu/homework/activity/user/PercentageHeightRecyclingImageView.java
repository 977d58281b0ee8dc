/*
 * Image view whose height is derived from its measured width times a settable factor. onMeasure
 * lets the parent measure normally, then overrides the height.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PercentageHeightRecyclingImageView extends RecyclingImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0, so the view measures 0 pixels tall until setHeightFactor is called.
     */
    private float heightFactor;

    public PercentageHeightRecyclingImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PercentageHeightRecyclingImageView(Context context) {
        super(context);
    }

    public void setHeightFactor(float heightFactor) {
        if (!PatchProxy.proxy(new Object[]{new Float(heightFactor)}, this, changeQuickRedirect, false, 3687, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.heightFactor = heightFactor;
            // requestLayout is needed so onMeasure runs again and applies the new factor. Without
            // it the change would show only after an unrelated layout pass.
            requestLayout();
        }
    }

    // Height is the measured width scaled by heightFactor
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3688, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The product is truncated, not rounded. A width of 401 with factor 0.75 gives 300.75,
            // so the height becomes 300. Any height constraint from the parent is ignored.
            setMeasuredDimension(getMeasuredWidth(), (int) (this.heightFactor * ((float) getMeasuredWidth())));
        }
    }
}
