/*
 * Its only hook is onSizeChanged: after the superclass has run, the listener, if one is set, gets
 * the new and old sizes. Just one listener is held; setting another replaces it, and null removes
 * it.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout that tells a listener when its size changes, so that the room lays out anew. */
public class LiveRelativelayout extends RelativeLayout {

    public interface SizeChangedListener {
        void onSizeChange(int currentWidth, int currentHeight, int lastWidth, int lastHeight);
    }

    private SizeChangedListener sizeChangedListener;

    public LiveRelativelayout(Context context) {
        super(context);
    }

    public LiveRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout the old width and height are 0, so the listener sees 0,0 as the last
        // size.
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChange(w, h, oldw, oldh);
        }
    }
}
