/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.callback.ZmsRunningEvent). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.callback;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;

/** The engine's events; each listener takes the ones it needs. */
public abstract class ZmsRunningEvent {
    public void onZmsEngineSuccess(ZmsEngine engine) {
    }

    public void onZmsEngineFailed(ZmsEngine engine, int code, String message) {
    }

    public void onReleaseEngineFinished(ZmsEngine engine) {
    }

    public void onInputStreamConnected(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onInputStreamReconnected(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onInputStreamConnFailed(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onInputStreamDisconnect(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onInputStreamFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, int code, String message) {
    }

    public void onInputStreamFirstFrame(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onInputStreamBuffering(ZmsEngine engine, ZmsEngineInputStream inputStream, boolean isBuffering) {
    }

    public void onInputStreamFrameDetail(ZmsEngine engine, ZmsEngineInputStream inputStream, String detail) {
    }

    public void onInputStreamNeedSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onInputStreamStartSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onInputStreamSwitchDefinitionFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, ZmsEngineStreamDefinition definition) {
    }

    public void onInputStreamPackReceivePerBytes(ZmsEngine engine, ZmsEngineInputStream inputStream, int receiveBytes, boolean isBuffering) {
    }

    public void onInputStreamSetStreamChangeSuccess(ZmsEngine engine, ZmsEngineInputStream inputStream, ZmsEngineStreamMode streamMode) {
    }

    public void onInputStreamSetStreamModeDisconnect(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onInputStreamSetStreamModeFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, ZmsEngineStreamMode streamMode, int code, String message) {
    }

    public void onInputStreamVideoSizeChanged(ZmsEngine engine, ZmsEngineInputStream inputStream, int width, int height) {
    }

    public void onCompleted(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onSeekCompleted(ZmsEngine engine, ZmsEngineInputStream inputStream) {
    }

    public void onPreSeek(ZmsEngine engine, ZmsEngineInputStream inputStream, long position) {
    }

    public void onCurrentPositionCallBack(ZmsEngine engine, ZmsEngineInputStream inputStream, long position, long total) {
    }

    public void onCacheBufferSizeCallBack(ZmsEngine engine, ZmsEngineInputStream inputStream, long current, long total) {
    }

    public void onFoundAiPostionCallBack(ZmsEngine engine, ZmsEngineInputStream inputStream, long position) {
    }

    public void onAccMobileRxTip(ZmsEngine engine, long value) {
    }

    public void onOutputStreamConnected(ZmsEngine engine, ZmsEngineOutputStream outputStream) {
    }

    public void onOutputStreamReconnected(ZmsEngine engine, ZmsEngineOutputStream outputStream) {
    }

    public void onOutputStreamConnFailed(ZmsEngine engine, ZmsEngineOutputStream outputStream) {
    }

    public void onOutputStreamDisconnect(ZmsEngine engine, ZmsEngineOutputStream outputStream) {
    }

    public void onOutputStreamFailed(ZmsEngine engine, ZmsEngineOutputStream outputStream, int code, String message) {
    }

    public void onPreviewSuccess(ZmsEngine engine, ZmsEnginePreview preview) {
    }

    public void onPreviewFirstFrame(ZmsEngine engine, ZmsEnginePreview preview) {
    }

    public void onPreviewFailed(ZmsEngine engine, ZmsEnginePreview preview, int code, String message) {
    }
}
