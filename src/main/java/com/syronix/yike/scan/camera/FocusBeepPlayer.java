package com.syronix.yike.scan.camera;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The short tone that tells the user the camera has opened for scanning; stopped when the camera
 * closes.
 */
final class FocusBeepPlayer {
    private static ToneGenerator toneGenerator;

    private FocusBeepPlayer() {
    }

    static synchronized void play() {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException ignored) {
            // No audio output: scanning goes on without the tone.
        }
    }

    static synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
