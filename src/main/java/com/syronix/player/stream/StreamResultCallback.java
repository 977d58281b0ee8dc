/*
 * Receives the single SurfaceView produced by one stream start request.
 */
package com.syronix.player.stream;

import android.view.SurfaceView;

public interface StreamResultCallback {
    void createStreamResult(SurfaceView sv);
}
