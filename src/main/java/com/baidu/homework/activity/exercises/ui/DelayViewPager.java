/*
 * A pager that keeps its current page when a finger lifts less than MOVE_LIMITATION pixels from
 * where it went down, easing back with its own Scroller. Longer drags fall through to
 * CustomViewPager's paging. The down x is recorded in both onInterceptTouchEvent and onTouchEvent
 * because either may receive the down. snapToScreen starts the Scroller, and computeScroll then
 * moves the view frame by frame.
 */
package com.baidu.homework.activity.exercises.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DelayViewPager extends CustomViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "dzt_pager";

    /**
     * X of the most recent ACTION_DOWN, compared against the x of the matching ACTION_UP.
     */
    private float mLastMotionX;
    private Scroller mScroller;
    /**
     * Target page of the last snapToScreen call that actually started a scroll; starts at 0.
     */
    private int mCurScreen;

    /**
     * Pixel distance between down and up below which a release snaps back instead of reaching the
     * parent's paging.
     */
    private static final int MOVE_LIMITATION = 100;

    public DelayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DelayViewPager(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // When a patch registered in changeQuickRedirect handles the call, the body is skipped;
        // every method here opens the same way.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 727, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mScroller = new Scroller(context);
        mCurScreen = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 728, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = event.getAction();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
                int instantX = getCurrentItem();
                Log.d(TAG, "Item = " + instantX + " count = " + getChildCount());
                // Example: down at 300, up at 360 gives 60 < 100, so the pager animates back to
                // the current item.
                if (Math.abs(x - mLastMotionX) < MOVE_LIMITATION) {
                    // 相对于snapToDestination而言，是人为设定切换范围
                	snapToScreen(getCurrentItem());
                    // Returning here means super never receives this up event.
                    return true;
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        // Runs every frame; invalidate keeps frames coming until the Scroller reports it has
        // finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 根据当前的scrollX的值，判断看应该滚动到哪个屏。
     */
    public void snapToDestination() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int screenWidth = getWidth();
        // Rounds to the nearest page: with width 1080 and scrollX 1700, (1700 + 540) / 1080 = 2.
        final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
        snapToScreen(destScreen);
    }

    /**
     * 滑动到指定的屏。
     */
    public void snapToScreen(int whichScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(whichScreen)}, this, changeQuickRedirect, false, 731, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If the view is already aligned with that page, no scroll starts and mCurScreen keeps its
        // value.
        if (getScrollX() != (whichScreen * getWidth())) {

            final int delta = whichScreen * getWidth() - getScrollX();
            // The duration is 2 ms per pixel, so a 460 px delta animates over 920 ms.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);

            mCurScreen = whichScreen;
            invalidate(); // 重新绘制
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 732, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = event.getAction();
        float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 733, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An exception from the parent's dispatch is printed and the event is reported as
        // unhandled instead of propagating.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
