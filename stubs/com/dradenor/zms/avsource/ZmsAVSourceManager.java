/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.avsource.ZmsAVSourceManager). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.avsource;

import com.dradenor.zms.callback.AudioManagerCallback;
import com.dradenor.zms.callback.DeviceInfoCallback;
import com.dradenor.zms.callback.IZmsAudioDataCallback;
import com.dradenor.zms.callback.IZmsAudioDataListenerStop;
import com.dradenor.zms.callback.InvokeResult;

/** Lists the device's cameras and microphones and makes capture sources of them. */
public class ZmsAVSourceManager {
    private boolean initialized;

    public void init(InvokeResult result, AudioManagerCallback audioManagerCallback) {
        initialized = true;
        if (result != null) {
            result.onResult(0, "");
        }
    }

    public void release(InvokeResult result) {
        initialized = false;
        if (result != null) {
            result.onResult(0, "");
        }
    }

    /** Without the native engine no capture device is known. */
    public int getCamTotal() {
        return 0;
    }

    public int getMicTotal() {
        return 0;
    }

    public void getCamName(int index, DeviceInfoCallback callback) {
    }

    public void getMicName(int index, DeviceInfoCallback callback) {
    }

    public ZmsVideoSource createCameraSource(String name) {
        return new ZmsVideoSource(name);
    }

    public ZmsAudioSource createMicSource(String name) {
        return new ZmsAudioSource(name);
    }

    public void startAudioDataListener(IZmsAudioDataCallback callback, int sampleRate, int channels, ZmsAudioMixer mixer) {
        if (callback != null) {
            callback.onStartError();
        }
    }

    public void stopAudioDataListener(IZmsAudioDataListenerStop callback) {
        if (callback != null) {
            callback.onResult();
        }
    }
}
