/*
 * A seek bar that accepts touches only up to the unlocked step read from UnityCacheManager, and
 * reports touch phases to an OnSeekBarTouchListener. Each event's x is mapped to a progress value.
 * Past the unlocked step the event is refused; otherwise the listener hears about down, move or
 * up, and the standard seek bar handling still runs.
 */
package com.dradenor.coding.unity.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dradenor.coding.unity.v2.manager.UnityCacheManager;

public class UnitySeekBar extends androidx.appcompat.widget.AppCompatSeekBar {

    private com.dradenor.coding.unity.v2.listener.OnSeekBarTouchListener onSeekBarListener;
    /**
     * Holds the rounded step of the last UP that was reported, so releasing again on the same step
     * is not reported twice; -1 means none yet.
     */
    private int lastDownPos = -1;

    public UnitySeekBar(Context context) {
        this(context, null);
    }

    public UnitySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    public void setOnSeekBarTouchListener(com.dradenor.coding.unity.v2.listener.OnSeekBarTouchListener onSeekBarTouchListener) {
        this.onSeekBarListener = onSeekBarTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Maps touch x to progress: with width 300px and max 10, x 150 gives pos 5. An x past the
        // right edge is clamped to max, but an x left of the view stays negative.
        float pos = x / (float)this.getWidth() * (float)this.getMax();
        int curStep = UnityCacheManager.INSTANCE.getUnlockStep();
        if (pos > (float)this.getMax()) {
            pos = (float)this.getMax();
        }
        if (pos > curStep) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onSeekBarListener.onUp();
            }
            // Returning false refuses the event; under Android's touch dispatch, refusing
            // ACTION_DOWN means this view gets no further events from that gesture.
            return false;
        } else {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onSeekBarListener.onDown();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        onSeekBarListener.onMove();
                        break;
                    case MotionEvent.ACTION_UP:
                        int endPos = Math.round(pos);
                        // An UP that rounds to the same step as the previous accepted UP sends
                        // no onUp, but the seek bar still gets the event.
                        if (endPos == lastDownPos) {
                            return super.onTouchEvent(event);
                        }
                        lastDownPos = endPos;
                        onSeekBarListener.onUp();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.onTouchEvent(event);
        }
    }

}
