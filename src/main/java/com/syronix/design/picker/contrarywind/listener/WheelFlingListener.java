/*
 * Turns fling gestures into scrolling on the single WheelView given to the constructor. When a
 * GestureDetector reports a fling, onFling passes only the vertical velocity to
 * WheelView.scrollBy. The horizontal velocity and both motion events are ignored.
 */
package com.syronix.design.picker.contrarywind.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.picker.contrarywind.view.WheelView;

/**
 * 描述 根据fling的速度进行滚动
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Both float velocities are boxed into the PatchProxy argument array, so a patch receives
        // them as Float objects.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 24649, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returning true tells the GestureDetector that the fling was handled.
        wheelView.scrollBy(velocityY);
        return true;
    }
}
