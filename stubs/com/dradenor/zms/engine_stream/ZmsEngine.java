/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.ZmsEngine). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

import android.view.Surface;
import com.dradenor.zms.avsource.ZmsAudioEncoder;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.avsource.ZmsAudioPlayer;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.callback.ICreatePreviewCallback;
import com.dradenor.zms.callback.ICreatePullStreamCallback;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.PushStreamOptions;
import com.dradenor.zms.constants.RecordStreamOptions;
import com.dradenor.zms.constants.ZmsEngineConfig;

/** The engine: hands out streams, previews and audio parts. */
public class ZmsEngine {
    private final ZmsRunningEvent runningEvent;
    private ZmsEngineConfig config;
    private boolean initialized;

    public ZmsEngine(ZmsRunningEvent runningEvent) {
        this.runningEvent = runningEvent;
    }

    public void initEngine(String appId, String appKey, ZmsEngineConfig config) {
        this.config = config;
        initialized = true;
        if (runningEvent != null) {
            runningEvent.onZmsEngineSuccess(this);
        }
    }

    public void releaseEngine() {
        initialized = false;
        if (runningEvent != null) {
            runningEvent.onReleaseEngineFinished(this);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public ZmsEngineConfig getConfig() {
        return config;
    }

    public long getNtpOffset() {
        return 0;
    }

    public ZmsEngineInputStream createPullStream(String streamId, PullStreamOptions options) {
        return new ZmsEngineInputStream(streamId, options);
    }

    public void createPullStreamAsync(String streamId, PullStreamOptions options, ICreatePullStreamCallback callback) {
        ZmsEngineInputStream stream = createPullStream(streamId, options);
        if (callback != null) {
            callback.onResult(stream);
        }
    }

    public void releasePullStream(ZmsEngineInputStream stream) {
        if (stream != null) {
            stream.stop();
        }
    }

    public ZmsEngineOutputStream createPushStream(String streamId, PushStreamOptions options) {
        return new ZmsEngineOutputStream(streamId, options);
    }

    public void releasePushStream(ZmsEngineOutputStream stream) {
        if (stream != null) {
            stream.stop();
        }
    }

    public ZmsEngineRecordStream createRecordStream(String url, RecordStreamOptions options) {
        return new ZmsEngineRecordStream(url, options);
    }

    public void releaseRecordStream(ZmsEngineRecordStream stream) {
        if (stream != null) {
            stream.stop();
        }
    }

    public StreamAVSource createStreamAVSource(ZmsEngineInputStream stream) {
        return new StreamAVSource(stream);
    }

    public StreamAVSource createStreamAVSource(ZmsEngineOutputStream stream) {
        return new StreamAVSource(stream);
    }

    public StreamAVSource createStreamAVSource(ZmsVideoSource videoSource, ZmsAudioSource audioSource) {
        return new StreamAVSource(videoSource != null ? videoSource : audioSource);
    }

    public StreamVideoRender createStreamAVRender(Surface surface) {
        return new StreamVideoRender(surface, null);
    }

    public StreamVideoRender createStreamAVWithRenders(SurfaceMode surfaceMode) {
        return new StreamVideoRender(surfaceMode == null ? null : surfaceMode.surface, surfaceMode);
    }

    public ZmsEnginePreview createPreview(StreamAVSource source, StreamVideoRender render, boolean mirror) {
        return new ZmsEnginePreview(source, render);
    }

    public void createPreviewAsync(StreamAVSource source, StreamVideoRender render, boolean mirror, ICreatePreviewCallback callback) {
        ZmsEnginePreview preview = createPreview(source, render, mirror);
        if (callback != null) {
            callback.onResult(preview);
        }
    }

    public void releasePreview(ZmsEnginePreview preview) {
        if (preview != null) {
            preview.stop();
        }
    }

    public ZmsM3u8Cache createM3u8Cache() {
        return new ZmsM3u8Cache();
    }

    public void releaseM3u8Cache(ZmsM3u8Cache cache) {
        if (cache != null) {
            cache.stop();
        }
    }

    public ZmsAudioPlayer createAudioPlayer() {
        return new ZmsAudioPlayer();
    }

    public void releaseAudioPlayer(ZmsAudioPlayer player) {
        if (player != null) {
            player.stop();
        }
    }

    public ZmsAudioEncoder createAudioEncoder(String name) {
        return new ZmsAudioEncoder(name);
    }

    public void releaseAudioEncoder(ZmsAudioEncoder encoder) {
        if (encoder != null) {
            encoder.Stop();
        }
    }

    public ZmsAudioMixer createAudioMixer(String name, int sampleRate) {
        return new ZmsAudioMixer(name, sampleRate);
    }

    public void releaseAudioMixer(ZmsAudioMixer mixer) {
    }
}
