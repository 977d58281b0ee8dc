/*
 * Turns raw touches on the video container into player actions on VideoActivity. A release within
 * touchSlop of the press counts as a tap. Taps are counted, and a runnable posted 300 ms later
 * acts only if no newer tap has come: it toggles the controls for one tap, or shows the controls
 * and presses pause for two. Movement beyond touchSlop fixes a direction for the gesture: vertical
 * changes volume, horizontal moves the preview position, and the release after a horizontal swipe
 * commits the seek.
 */
package com.baidu.homework.activity.live.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频区域手势：单击显示/隐藏控制栏，双击暂停/播放，左右滑动调整进度，上下滑动调整音量。
 */
public class VideoGestureListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    long lastTouchTime;
    AtomicInteger pendingTapCount;
    /**
     * Cleared when the release is far enough from the press to count as a swipe, and reset to true
     * after every release.
     */
    private boolean tapPending = true;
    private int longPressDelay = 300;
    private Runnable pendingRunnable;
    private float downX, downY;
    private int downRawX, downRawY;
    /**
     * 0 until decided, 1 for horizontal, 2 for vertical; it stays fixed for the rest of the
     * gesture.
     */
    private int scrollDirection;
    final VideoActivity activity;

    VideoGestureListener(VideoActivity activity) {
        this.activity = activity;
        tapPending = true;
        lastTouchTime = 0;
        pendingTapCount = new AtomicInteger(0);
        longPressDelay = 300;
        pendingRunnable = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the PatchProxy hook claims the call, its result is returned instead of running this
        // handler.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3128,
                new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release more than touchSlop from the press on either axis is a swipe: a
                // horizontal one commits the seek, and both restart the auto-hide timer and
                // progress loop.
                if (Math.abs(x - downRawX) > activity.touchSlop || Math.abs(y - downRawY) > activity.touchSlop) {
                    tapPending = false;
                    if (scrollDirection == 1) {
                        activity.applySeek();
                    }
                    // reset timer when user interact.
                    activity.handler.sendEmptyMessageDelayed(1, 5000);
                    activity.handler.sendEmptyMessage(2);
                }
                downX = 0;
                downY = 0;
                downRawX = 0;

                if (tapPending) {
                    final long now = System.currentTimeMillis();
                    lastTouchTime = now;
                    pendingTapCount.incrementAndGet();
                    cancelPendingTap();
                    pendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3130, new Class[0], void.class).isSupported) {
                                return;
                            }
                            // Only the latest tap's runnable acts, because an earlier one sees a
                            // newer lastTouchTime. Example: two taps 200 ms apart leave a count of
                            // 2 when the second runnable fires, which gives a double tap; a count
                            // of 3 or more only resets.
                            if (now == lastTouchTime) {
                                if (pendingTapCount.get() == 1) {
                                    activity.toggleControls(); // singleTap
                                } else if (pendingTapCount.get() == 2) {
                                    activity.showControls(); // doubleTap
                                    activity.pauseButton.performClick();
                                }
                                pendingTapCount.set(0); // reset after count
                            }
                        }
                    };
                    activity.handler.postDelayed(pendingRunnable, longPressDelay);
                }
                tapPending = true;
                break;
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downRawX = (int) x;
                downRawY = (int) y;
                scrollDirection = 0;
                if (activity.videoView != null) {
                    activity.currentPosition = activity.videoView.getCurrentPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = x - downX;
                float moveY = y - downY;
                float realMoveX = Math.abs(moveX);
                float realMoveY = Math.abs(moveY);
                // Example with a slop of 24: a move of 40 px across and 30 px down is horizontal,
                // and 30 across and 50 down is vertical; a move within the slop on both axes is
                // ignored.
                if (realMoveX > activity.touchSlop && realMoveY > activity.touchSlop) {
                    if (realMoveX < realMoveY) {
                        setScrollDirection(2);
                    } else {
                        setScrollDirection(1);
                    }
                } else if (realMoveX < activity.touchSlop && realMoveY > activity.touchSlop) {//上下移动
                    setScrollDirection(2);
                } else if (realMoveX > activity.touchSlop && realMoveY < activity.touchSlop) {//左右移动
                    setScrollDirection(1);
                } else {
                    return true;
                }
                if (scrollDirection == 2) {
                    if (moveY > 0) {
                        activity.adjustVolumeDown(realMoveY);
                    } else if (moveY < 0) {
                        activity.adjustVolumeUp(realMoveY);
                    }
                } else {
                    if (moveX > 0) {
                        activity.showForwardPreview(realMoveX);
                    } else if (moveX < 0) {
                        activity.showRewindPreview(realMoveX);
                    }
                }
                // Each move is measured from the previous event, so volume and preview change in
                // small steps that add up.
                downX = x;
                downY = y;
                break;
            default:
                break;
        }
        return true;
    }

    public void cancelPendingTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3129, new Class[0], void.class).isSupported) {
            return;
        }
        if (activity.handler != null) {
            activity.handler.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * The first decision wins, so later moves cannot switch a horizontal swipe to vertical.
     */
    private void setScrollDirection(int direction) {
        if (scrollDirection == 0) {
            scrollDirection = direction;
        }
    }
}
