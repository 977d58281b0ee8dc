/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.SurfaceMode). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

import android.view.Surface;

/** Where the engine draws a stream: a main and a second surface with their rectangles. */
public class SurfaceMode {
    public String tag_id;
    public long uid;
    public boolean alpha;
    public boolean enableWaterMark;
    public int scaleType;
    public int scaleType_second;
    public Surface surface;
    public int x;
    public int y;
    public int with;
    public int hight;
    public Surface surface_second;
    public int x_second;
    public int y_second;
    public int with_second;
    public int hight_second;
}
