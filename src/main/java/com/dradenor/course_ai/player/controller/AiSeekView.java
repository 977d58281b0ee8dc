package com.dradenor.course_ai.player.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/** The AI room's seek bar, in per mille of the video: it marks where the questions are. */
public class AiSeekView extends SeekBar {
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> questionPoints = new ArrayList<>();

    public AiSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(1000);
        markPaint.setColor(Color.YELLOW);
    }

    public void setSeekBarEnable(boolean enable) {
        setEnabled(enable);
    }

    /** The questions' places, in per mille of the video. */
    public void setQuestionPoints(List<Integer> points) {
        questionPoints.clear();
        questionPoints.addAll(points);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int point : questionPoints) {
            canvas.drawCircle(getPaddingLeft() + track * point / 1000f, getHeight() / 2f, 6, markPaint);
        }
    }
}
