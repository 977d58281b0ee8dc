/*
 * Draws a rule-of-thirds grid over its area: two horizontal and two vertical white lines, each one
 * pixel thick, at one third and two thirds of the canvas size.
 */
package com.baidu.homework.common.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraGuideLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint line = new Paint();
    /**
     * Opaque white, set on the paint once in the constructor.
     */
    private final int lineColor = 0xffffffff;

    public CameraGuideLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(lineColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5460, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions use integer division, so a 1000-pixel height puts the horizontal lines at rows
        // 333 and 666.
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // 画横向
        canvas.drawRect(0, h / 3, w, h / 3 + 1, line);
        canvas.drawRect(0, h * 2 / 3, w, h * 2 / 3 + 1, line);
        // 画纵向
        canvas.drawRect(w / 3, 0, w / 3 + 1, h, line);
        canvas.drawRect(w * 2 / 3, 0, w * 2 / 3 + 1, h, line);

        super.onDraw(canvas);
    }
}
