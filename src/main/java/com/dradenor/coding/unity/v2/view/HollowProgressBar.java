/*
 * Draws a pill-shaped bar in one fill color, then erases a rounded strip at its left end so that
 * part turns transparent. init builds two paints once: one fills, and the other uses PorterDuff
 * CLEAR. It also puts the view on a software layer so the erase acts on the view's own bitmap.
 * onDraw repaints both shapes on every pass, fill first and erase second; reversing that order
 * would leave nothing to clear.
 */
package com.dradenor.coding.unity.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.livecommon.util.ScreenUtil;

/**
 * 实心 =》 空心 进度条
 */
public final class HollowProgressBar extends View {

    private Paint paintBg;
    private Paint paintMask;

    public HollowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 背景
        paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBg.setColor(Color.parseColor("#C5D3EB"));
        paintBg.setStyle(Paint.Style.FILL);

        // 遮罩
        paintMask = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintMask.setColor(Color.WHITE);
        paintMask.setStyle(Paint.Style.FILL);
        paintMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        float height = getHeight();
        // Using half the height as the corner radius makes both ends semicircles; a 24px tall view
        // gets r = 12.
        float r = height / 2;

        // 底部背景
        canvas.drawRoundRect(
                0,
                0,
                width,
                height,
                r,
                r,
                paintBg
        );

        // 遮罩
        Path path = new Path();
        // The erased width is fixed at 12dp here, whatever the view's width.
        path.addRoundRect(
                0,
                0,
                ScreenUtil.dp2px(12),
                height,
                r,
                r,
                Path.Direction.CW
        );
        canvas.drawPath(path, paintMask);
    }

}
