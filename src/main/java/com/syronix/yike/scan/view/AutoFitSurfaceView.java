/*
 * A SurfaceView that can change its own width to match a preview's height-to-width ratio.
 * setAspectRatio stores the size and requests layout, and onMeasure then recomputes the width from
 * the measured height.
 */
package com.syronix.yike.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoFitSurfaceView extends SurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both stay 0 until setAspectRatio is called, and while either is 0 the view keeps the size
     * from super.
     */
    int previewHeight;
    int previewWidth;

    public AutoFitSurfaceView(Context context) {
        super(context);
    }
    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setAspectRatio(int width, int height){
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 30848, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 30849, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (previewWidth != 0 && previewHeight != 0){
            // The cast prevents integer division. With setAspectRatio(480, 960) the ratio is 2.0.
            // In a 1080 by 1920 measure, the preview area of 460800 is smaller, so the view
            // becomes 960 by 1920. If the preview area is not smaller, the size from super stays.
            float ratio = (float)previewHeight / previewWidth;
            //  如果预览的宽度*高度  小于测量得到的宽*高
            if(previewWidth * previewHeight < width * height ){
                // 宽度 = 高度 / 比例
                setMeasuredDimension((int) (height / ratio),height);
            }
        }
    }
}
