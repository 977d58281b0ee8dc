/*
 * Stand-in for WebRTC's SurfaceViewRenderer (org.webrtc), the view that the stream player SDK
 * draws video frames into. No registry serves the Android WebRTC library; this view draws nothing.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    private boolean released;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frees the renderer; it draws no frame after this. */
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
