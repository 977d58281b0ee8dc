/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.ZmsM3u8Cache). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

import com.dradenor.zms.callback.IM3u8CacheCallback;

public class ZmsM3u8Cache {
    private boolean running = true;

    /**
     * Would cache the streams' m3u8 files in dir; this stand-in fetches nothing, so the callback
     * hears that nothing was cached.
     */
    public void start(String dir, int maxFileCount, String[] urls, long timeoutSeconds, IM3u8CacheCallback callback) {
        running = true;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
