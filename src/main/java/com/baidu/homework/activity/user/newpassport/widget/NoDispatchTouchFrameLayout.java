package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame that tells its callback when a finger goes down on it and when it lifts (or the touch
 * is cancelled), while its children still get the touch; the login guide pauses its auto-scroll
 * in between.
 */
public class NoDispatchTouchFrameLayout extends FrameLayout {

    public interface TouchCallback {
        void onTouchDown();

        void onTouchUp();
    }

    private TouchCallback callback;

    public NoDispatchTouchFrameLayout(Context context) {
        super(context);
    }

    public NoDispatchTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (callback != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                callback.onTouchDown();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                callback.onTouchUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
