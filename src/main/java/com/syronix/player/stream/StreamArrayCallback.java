/*
 * Delivers the SurfaceViews created by one stream start request, as an array.
 */
package com.syronix.player.stream;

import android.view.SurfaceView;

public interface StreamArrayCallback {
    void createStreamResult(SurfaceView[] sv);
}
