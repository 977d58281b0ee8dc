/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.ZmsEnginePreview). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

import com.dradenor.zms.callback.InvokeResult;

/** Shows a source on a render. Without the native engine nothing is drawn. */
public class ZmsEnginePreview {
    public final StreamAVSource source;
    private StreamVideoRender render;
    private boolean previewed;
    private int renderFrequency;

    ZmsEnginePreview(StreamAVSource source, StreamVideoRender render) {
        this.source = source;
        this.render = render;
    }

    public void start() {
        previewed = true;
    }

    public void stop() {
        previewed = false;
    }

    public void stopRender() {
        previewed = false;
    }

    public void renderDestory(boolean destroy) {
        previewed = false;
        if (destroy) {
            render = null;
        }
    }

    public boolean isPreviewed() {
        return previewed;
    }

    public void changeVideoRender(StreamVideoRender render) {
        this.render = render;
    }

    public void setRenderFrequency(int frequency) {
        renderFrequency = frequency;
    }

    public void setRenderSize(int width, int height, boolean keepRatio) {
    }

    /** No frame was drawn, so no picture can be taken: the result says so. */
    public void capturePicture(String path, int width, int height, InvokeResult result) {
        if (result != null) {
            result.onResult(-1, "no frame: the native engine is not present");
        }
    }
}
