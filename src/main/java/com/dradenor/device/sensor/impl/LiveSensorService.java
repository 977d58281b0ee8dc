/*
 * Connects the device accelerometer (sensor type 1) and magnetic field sensor (type 2) to one
 * shared SEvent listener, which turns their readings into orientation angles for a WebView. The
 * constructor looks up both sensors once. start registers the listener with both at the caller's
 * sampling period, stop removes it from all of them in one call, and register only switches
 * whether SEvent forwards results to a WebView.
 */
package com.dradenor.device.sensor.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.device.sensor.ISensorService;

public final class LiveSensorService implements ISensorService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SensorManager sensorManager;
    private final Sensor mAccSensor;
    private final Sensor mMagSensor;

    /**
     * The one listener for both sensors; stop relies on it being the same object that start
     * registered.
     */
    private SEvent sEvent;

    public final SEvent getSEvent() {
        return this.sEvent;
    }

    public final void setSEvent(SEvent sEvent) {
        // When a Robust hot patch claims this method, the patch runs in its place and the body
        // below is skipped; the same check guards every proxied method here.
        if (PatchProxy.proxy(new Object[]{sEvent}, this, changeQuickRedirect, false, 36617, new Class[]{SEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sEvent = sEvent;
    }

    public LiveSensorService() {
        // The manager may be null, and every later use checks for that.
        SensorManager sensorManager = (SensorManager) AppVersion.getAppContext().getSystemService(Context.SENSOR_SERVICE);

        this.sensorManager = sensorManager;
        Sensor sensor = null;
        // Each sensor is null if the manager is missing or the device has no default sensor of
        // that type.
        this.mAccSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(1);
        SensorManager sensorManager2 = this.sensorManager;
        this.mMagSensor = sensorManager2 != null ? sensorManager2.getDefaultSensor(2) : sensor;
        this.sEvent = new SEvent();
    }

    @Override
    public boolean isSupport() {
        // Orientation needs both readings, so support requires both sensors, not just either one.
        return this.mAccSensor != null && this.mMagSensor != null;
    }

    @Override
    public void start(int samplingPeriod) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(samplingPeriod)}, this, changeQuickRedirect, false, 36618, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            // Both registrations use the same listener and period, and SEvent tells the events
            // apart by sensor type; samplingPeriod is passed through unchanged.
            sensorManager.registerListener(this.sEvent, this.mAccSensor, samplingPeriod);
        }
        SensorManager sensorManager2 = this.sensorManager;
        if (sensorManager2 != null) {
            sensorManager2.registerListener(this.sEvent, this.mMagSensor, samplingPeriod);
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            // Unregistering by listener alone detaches it from every sensor, so this single call
            // undoes both registrations made in start.
            sensorManager.unregisterListener(this.sEvent);
        }
    }

    @Override
    public void register(boolean isRegistered, WebView webView) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRegistered ? (byte) 1 : (byte) 0), webView}, this, changeQuickRedirect, false, 36620, new Class[]{Boolean.TYPE, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only changes where results go, not the sensor registration, so forwarding can be turned
        // on or off while the sensors keep running.
        this.sEvent.register(isRegistered, webView);
    }
}
