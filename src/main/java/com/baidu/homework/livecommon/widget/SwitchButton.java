/*
 * Draws a two-state switch as a rounded track with a knob and keeps the state in one flag. A click
 * goes through toggle, which uses setChecked, and only then reaches the listener, so code that
 * calls setChecked or toggle itself is never notified.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob at the
 * matching end. A tap flips it and tells the listener; setChecked only changes what it shows.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private static final int COLOR_ON = Color.rgb(0x2E, 0xC2, 0x5B);
    private static final int COLOR_OFF = Color.rgb(0xC8, 0xC8, 0xC8);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The click toggles first, so the listener receives the new state and not the old one.
        setOnClickListener(v -> {
            toggle();
            if (listener != null) {
                listener.onCheckedChanged(checked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the state already shown does nothing and skips the redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp, which is 96 by 56 pixels at density 2; resolveSize keeps an exact
        // size from the parent and caps the request at an at-most limit.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // With h at 28 the radius is 14, the inset 2.8 and the knob radius 11.2, centered 14 px
        // from the left end when off or from the right end when on.
        float inset = h * 0.1f;
        float knob = radius - inset;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - radius : radius, radius, knob, paint);
    }
}
