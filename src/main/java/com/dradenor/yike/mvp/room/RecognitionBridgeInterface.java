package com.dradenor.yike.mvp.room;

import android.content.Context;
import android.view.SurfaceView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What recognition takes from the class room: the view of the live stream, and frames of it,
 * handed to the callback as the path of the saved image.
 */
public interface RecognitionBridgeInterface {
    SurfaceView getLiveSurfaceView(Context context);

    void takeLiveFrame(int width, int height, Function1<? super String, Unit> callback);
}
