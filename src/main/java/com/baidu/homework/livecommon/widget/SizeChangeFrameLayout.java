/*
 * Passes each size change of a plain frame on to one optional listener, after the frame's own
 * handling. The listener can be set at any time, each set replaces the last, and null stops the
 * calls.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that tells its listener when its size changes (new width and height, then the old). */
public class SizeChangeFrameLayout extends FrameLayout {
    /**
     * Null until set; while null, size changes are handled by the frame alone.
     */
    private SizeChangedListener sizeChangedListener;

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public SizeChangeFrameLayout(Context context) {
        super(context);
    }

    public SizeChangeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeChangeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super runs first, so the frame has handled the change before the listener hears of it;
        // on the first layout oldw and oldh are 0.
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
