package com.baidu.homework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The card frame over the camera picture: a centred rectangle of a card's shape (85.6 x 54), 80 %
 * of the picture's width or, when that is too tall, 80 % of its height; the rest is dimmed. The
 * screen crops the photo to this frame.
 */
public class OCRViewfinderView extends View {
    private static final float CARD_RATIO = 54f / 85.6f;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final Rect framingRect = new Rect();

    public OCRViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    /** The picture's size in pixels; the frame is laid out in it. */
    public void setSurfaceViewSize(int width, int height) {
        int frameWidth = (int) (width * 0.8f);
        int frameHeight = (int) (frameWidth * CARD_RATIO);
        if (frameHeight > height * 0.8f) {
            frameHeight = (int) (height * 0.8f);
            frameWidth = (int) (frameHeight / CARD_RATIO);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        framingRect.set(left, top, left + frameWidth, top + frameHeight);
        invalidate();
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = framingRect;
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
