/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.avsource.ZmsVideoSource). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.avsource;

import com.dradenor.zms.callback.InvokeResult;

public class ZmsVideoSource {
    public final String deviceName;
    private boolean started;

    ZmsVideoSource(String deviceName) {
        this.deviceName = deviceName;
    }

    /** There is no native capture: the result reports that it could not start. */
    public void start(InvokeResult result) {
        started = false;
        if (result != null) {
            result.onResult(-1, "no capture: the native engine is not present");
        }
    }

    public void stop() {
        started = false;
    }
}
