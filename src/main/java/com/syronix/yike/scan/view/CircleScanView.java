/*
 * Draws a scan overlay: a half-transparent black layer over the whole view, a clear circle cut
 * into its centre, and a stroked ring around that circle. The circle's radius is half the smaller
 * side of the view minus the border width. The two setters update the ring's paint and redraw the
 * view.
 */
package com.syronix.yike.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 定义一个自定义的View，用于显示圆形扫描 UI
public class CircleScanView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 遮罩的 Paint 对象
    private Paint maskPaint;
    // 边框的 Paint 对象
    private Paint borderPaint;
    // 边框的宽度、半径和颜色
    private float borderWidth = 4f; // 边框宽度
    private float circleRadius = 160f;
    private int borderColor = Color.WHITE; // 边框颜色

    public CircleScanView(Context context) {
        super(context);
        init();
    }

    public CircleScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so both paints exist before onDraw or either setter uses them.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化 Paint 对象
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // DST_OUT erases what is already drawn wherever this paint draws, which leaves the hole.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 30851, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int canvasWidth = getWidth();   // 获取画布宽度
        int canvasHeight = getHeight(); // 获取画布高度
        float cx = canvasWidth / 2f;    // 计算中心点的 x 坐标
        float cy = canvasHeight / 2f;   // 计算中心点的 y 坐标
        canvas.drawColor(Color.TRANSPARENT); // 绘制满屏透明色

        // 绘制内圆
        float innerRadius = Math.min(canvasWidth, canvasHeight) / 2f - borderWidth; // 内圆半径
        Paint cp = new Paint();
        cp.setAntiAlias(true);
        cp.setColor(0x80000000); // 半透明黑色
        // The whole view is covered first so that the cut-out below has something to remove.
        canvas.drawRect(0, 0, canvasWidth, canvasHeight, cp); // 使用 Canvas 对象的 drawRect 方法

        Canvas maskCanvas = new Canvas();
        
        // Set again on each draw because it is cleared after the oval; without this step, a second
        // draw would paint an opaque oval instead of cutting one out.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); // 设置混合模式，使内圆区域透明
        // For a 1080 by 1920 view with border 4, innerRadius is 540 - 4 = 536, so rect runs from 4
        // to 1076 across and from 424 to 1496 down.
        RectF rect = new RectF(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
        canvas.drawOval(rect, maskPaint);
        maskPaint.setXfermode(null); // 关闭混合模式

        // 绘制圆形边框
        borderPaint.setStrokeWidth(borderWidth);
        // The stroke is centred on the oval's edge, so half the border lies inside the clear
        // circle; subtracting borderWidth from the radius keeps the outer half within the view.
        canvas.drawOval(rect, borderPaint);

    }

    public void setBorderColor(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 30852, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(float width) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(width)}, this, changeQuickRedirect, false, 30853, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The new width also changes the size of the hole on the next draw, because onDraw
        // subtracts it from the radius.
        borderWidth = width;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }
}
