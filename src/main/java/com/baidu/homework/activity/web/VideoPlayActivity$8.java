/*
 * Turns touches on the video area into player gestures. Taps toggle the controls or play/pause,
 * vertical drags change the music volume, and horizontal drags preview a seek that is applied on
 * release. onTouch records the down point and the last handled point, and the first move past the
 * activity's touchSlop fixes a direction that holds until the next ACTION_DOWN. Each later move
 * calls the activity's volume or seek methods with that move's distance. On release a drag commits
 * its seek and reschedules the controller messages, while a tap is counted and resolved 300 ms
 * later by a runnable posted on the activity's uiHandler.
 */
package com.baidu.homework.activity.web;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public class VideoPlayActivity$8 implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int GESTURE_UNPREDICTABLE = 0;
    private static final int GESTURE_HORIZONTAL = 1;
    private static final int GESTURE_VERTICAL = 2;

    final VideoPlayActivity videoActivity;

    private float lastX;
    private float lastY;
    private int downX, downY;

    /**
     * Cleared on release when the finger ended more than touchSlop from the down point, then set
     * back to true at the end of every release so each gesture starts as a tap candidate.
     */
    private boolean isTapCandidate = true;

    /**
     * Time of the most recent tap; each delayed tap runnable compares the time it captured against
     * this to act only for the newest tap.
     */
    long lastTapTime = 0;

    /**
     * Number of taps in the current burst; the runnable that resolves the burst sets it back to 0.
     */
    AtomicInteger tapCount = new AtomicInteger(0);
    private int tapDelayMs = 300;
    private Runnable pendingTapAction = null;

    VideoPlayActivity$8(VideoPlayActivity videoPlayActivity) {
        this.videoActivity = videoPlayActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4567, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        float curX = event.getX();
        float curY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both axes within touchSlop keeps the gesture a tap; e.g. with touchSlop 8, a
                // press at (100,100) released at (105,96) is a tap.
                if (Math.abs(curX - downX) <= this.videoActivity.touchSlop && Math.abs(curY - downY) <= this.videoActivity.touchSlop) {
                } else {
                    isTapCandidate = false;
                    // Only a horizontal drag leaves a pending seek preview; a vertical drag has
                    // already applied its volume changes while moving.
                    if (gestureDirection == GESTURE_HORIZONTAL) {
                        this.videoActivity.commitSeek();
                    }
                    this.videoActivity.uiHandler.sendEmptyMessageDelayed(VideoPlayActivity.HANDLER_HIDE_CONTROLLER, VideoPlayActivity.CONTROLLER_AUTO_HIDE_DELAY);
                    this.videoActivity.uiHandler.sendEmptyMessage(VideoPlayActivity.HANDLER_SHOW_CONTROLLER);
                }

                lastX = 0;
                lastY = 0;
                downX = 0;
                if (isTapCandidate) {
                    final long tapTime = System.currentTimeMillis();
                    lastTapTime = tapTime;
                    tapCount.incrementAndGet();
                    // Removing the earlier pending runnable leaves one runnable per burst. Two
                    // taps 200 ms apart: the first runnable is cancelled, and the second runs 300
                    // ms later with tapCount 2, so it shows the controls and clicks the pause
                    // button. With three taps neither branch matches and the count is just reset.
                    cancelPendingTap();
                    // 延迟处理，以区分单击和双击
                    pendingTapAction = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4569, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (tapTime == lastTapTime) {
                                if (tapCount.get() == 1) {
                                    VideoPlayActivity$8.this.videoActivity.toggleControls();
                                } else if (tapCount.get() == 2) {
                                    VideoPlayActivity$8.this.videoActivity.showControls();
                                    VideoPlayActivity$8.this.videoActivity.pauseButton.performClick();
                                }
                                tapCount.set(0);
                            }
                        }
                    };
                    this.videoActivity.uiHandler.postDelayed(pendingTapAction, tapDelayMs);
                }
                isTapCandidate = true;
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = curX;
                lastY = curY;
                downX = (int) curX;
                downY = (int) curY;
                // seekPosition starts at the current playback position, so the seek deltas of this
                // drag build on it.
                gestureDirection = GESTURE_UNPREDICTABLE;
                if (this.videoActivity.videoView != null) {
                    this.videoActivity.seekPosition = this.videoActivity.videoView.getCurrentPosition();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = curX - lastX;
                float deltaY = curY - lastY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);

                // Moves past touchSlop on both axes pick the larger axis; a move past it on only
                // one axis picks that axis.
                if (absDeltaX > this.videoActivity.touchSlop && absDeltaY > this.videoActivity.touchSlop) {
                    if (absDeltaX < absDeltaY) {
                        setGestureDirection(GESTURE_VERTICAL);
                    } else {
                        setGestureDirection(GESTURE_HORIZONTAL);
                    }
                } else if (absDeltaX < this.videoActivity.touchSlop && absDeltaY > this.videoActivity.touchSlop) {
                    setGestureDirection(GESTURE_VERTICAL);
                } else if (absDeltaX > this.videoActivity.touchSlop && absDeltaY < this.videoActivity.touchSlop) {
                    setGestureDirection(GESTURE_HORIZONTAL);
                } else {
                    // Returning before lastX/lastY are updated lets small moves add up; with
                    // touchSlop 8, two 5 px moves give a 10 px delta on the second and fix a
                    // direction.
                    return true;
                }

                if (gestureDirection == GESTURE_VERTICAL) {
                    // A positive deltaY is a downward finger move and lowers the volume; the
                    // volume methods turn the distance into steps of touchSlop pixels.
                    if (deltaY > 0) {
                        this.videoActivity.decreaseVolume(absDeltaY);
                    } else if (deltaY < 0) {
                        this.videoActivity.increaseVolume(absDeltaY);
                    }

                } else {
                    // A rightward move advances the preview position and a leftward one moves it
                    // back; commitSeek applies it on release.
                    if (deltaX > 0) {
                        this.videoActivity.seekForward(absDeltaX);
                    } else if (deltaX < 0) {
                        this.videoActivity.seekBackward(absDeltaX);
                    }
                }

                // The anchor moves only after a move was applied, so every delta is measured from
                // the last applied point.
                lastX = curX;
                lastY = curY;
                break;
        }

        return true;
    }

    public void cancelPendingTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.videoActivity.uiHandler != null) {
            this.videoActivity.uiHandler.removeCallbacks(pendingTapAction);
        }
    }

    // 手势方向 手势(0，未知，1横向，2纵向)
    private int gestureDirection;

    private void setGestureDirection(int direction) {
        // The first direction chosen wins for the whole gesture; later calls are ignored until
        // ACTION_DOWN resets it.
        if (gestureDirection == GESTURE_UNPREDICTABLE) {
            gestureDirection = direction;
        }
    }
}
