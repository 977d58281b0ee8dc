/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.StreamVideoRender). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

import android.view.Surface;

public class StreamVideoRender {
    public final Surface surface;
    public final SurfaceMode surfaceMode;

    StreamVideoRender(Surface surface, SurfaceMode surfaceMode) {
        this.surface = surface;
        this.surfaceMode = surfaceMode;
    }
}
