package com.dradenor.course_ai.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reads the touches on the player: a tap, a double tap, a long press and its release, a sideways
 * drag (a seek) and an upright drag (the volume, one step for each VOLUME_STEP_DP the finger
 * moves, up raising it). The first move of a drag decides which of the two it is.
 */
public class VideoGestureControl {
    private static final int VOLUME_STEP_DP = 16;
    private static final int NONE = 0;
    private static final int SIDEWAYS = 1;
    private static final int UPRIGHT = 2;

    public interface GestureCallBack {
        void gestureClick();

        void gestureLongClick();

        void doubleClick();

        void gestureHandUpAfterLongClick();

        void volumeChange(int maxVolume, int volume);

        void afterLeftRightTouchAndUp();

        /** The finger moved sideways by scrollX pixels since the last move, right being positive. */
        void leftRightTouch(float scrollX);
    }

    private final GestureDetector detector;
    private final AudioManager audioManager;
    private final float volumeStep;
    private GestureCallBack callBack;
    private int dragMode = NONE;
    private boolean longPressed;
    private int startVolume;

    public VideoGestureControl(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeStep = VOLUME_STEP_DP * context.getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callBack != null) {
                    callBack.gestureClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (callBack != null) {
                    callBack.doubleClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                if (callBack != null) {
                    callBack.gestureLongClick();
                }
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (longPressed || down == null || callBack == null) {
                    return false;
                }
                if (dragMode == NONE) {
                    dragMode = Math.abs(distanceX) >= Math.abs(distanceY) ? SIDEWAYS : UPRIGHT;
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (dragMode == SIDEWAYS) {
                    callBack.leftRightTouch(-distanceX);
                } else {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int steps = (int) ((down.getY() - move.getY()) / volumeStep);
                    int volume = Math.max(0, Math.min(max, startVolume + steps));
                    if (volume != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    }
                    callBack.volumeChange(max, volume);
                }
                return true;
            }
        });
    }

    public void setCallBack(GestureCallBack callBack) {
        this.callBack = callBack;
    }

    /** Takes every touch of the player; the gesture's end tells a long press or a seek that it is over. */
    public boolean touch(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (longPressed && callBack != null) {
                callBack.gestureHandUpAfterLongClick();
            } else if (dragMode == SIDEWAYS && callBack != null) {
                callBack.afterLeftRightTouchAndUp();
            }
            longPressed = false;
            dragMode = NONE;
        }
        return true;
    }
}
