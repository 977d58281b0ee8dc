/*
 * Wraps one looping player whose life runs from show to dismiss. show must come first, because the
 * other calls use the player it creates; then come surface and data source, then play. dismiss
 * releases the player, and a later show makes a new one.
 */
package com.baidu.homework.ocrdownload;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/** Plays the OCR guide video, looping, on the guide dialog's surface until dismissed. */
public class OcrGuideHelper {
    private MediaPlayer player;

    public void show() {
        player = new MediaPlayer();
        player.setLooping(true);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void play() throws IOException {
        // prepare blocks the calling thread until the source is ready, then start plays it in a
        // loop.
        player.prepare();
        player.start();
    }

    public void dismiss() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
