/*
 * Receives accelerometer and magnetic field events, keeps the latest three values of each, and
 * once both sensors have reported at least once, recomputes yaw, pitch and roll in degrees on
 * every later event from either sensor. Each result is packed with the event timestamp into JSON
 * and passed to a JavaScript callback in the WebView, but only while register has switched
 * forwarding on and the WebView is still reachable. The two "finish" flags start false and stay
 * set after the first reading unless their setters clear them.
 */
package com.dradenor.device.sensor.impl;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.dradenor.device.ble.service.qy.util.Ext;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;

public final class SEvent implements SensorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "SEvent";
    public static final Companion Companion = new Companion();
    private float[] mAccValues;
    private float[] mMagValues;
    /**
     * A 3x3 rotation matrix stored as nine floats, filled by getRotationMatrix and read by
     * getOrientation.
     */
    private float[] mRMatrix;
    /**
     * Filled by getOrientation in radians as azimuth, pitch, roll in indices 0, 1 and 2.
     */
    private float[] mPhoneAngleValues;
    private long timestamp;
    private boolean registered;
    /**
     * Despite its name this is a soft reference, so the WebView can be reclaimed under memory
     * pressure, after which results are dropped without error.
     */
    private SoftReference<WebView> weakWebView;
    /**
     * Set on the first accelerometer event; together with magFinish it blocks computing angles
     * from the zero-filled initial arrays.
     */
    private boolean accFinish;
    private boolean magFinish;

    public final float[] getMAccValues() {
        return this.mAccValues;
    }

    public final void setMAccValues(float[] accValues) {
        if (PatchProxy.proxy(new Object[]{accValues}, this, changeQuickRedirect, false, 36621, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAccValues = accValues;
    }

    public final float[] getMMagValues() {
        return this.mMagValues;
    }

    public final void setMMagValues(float[] magValues) {
        if (PatchProxy.proxy(new Object[]{magValues}, this, changeQuickRedirect, false, 36622, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mMagValues = magValues;
    }

    public final float[] getMRMatrix() {
        return this.mRMatrix;
    }

    public final void setMRMatrix(float[] rMatrix) {
        if (PatchProxy.proxy(new Object[]{rMatrix}, this, changeQuickRedirect, false, 36623, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mRMatrix = rMatrix;
    }

    public final float[] getMPhoneAngleValues() {
        return this.mPhoneAngleValues;
    }

    public final void setMPhoneAngleValues(float[] phoneAngleValues) {
        if (PatchProxy.proxy(new Object[]{phoneAngleValues}, this, changeQuickRedirect, false, 36624, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPhoneAngleValues = phoneAngleValues;
    }

    public SEvent() {
        this.mAccValues = new float[3];
        this.mMagValues = new float[3];
        this.mRMatrix = new float[9];
        this.mPhoneAngleValues = new float[3];
    }

    public final void register(boolean isRegistered, WebView webView) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRegistered ? (byte) 1 : (byte) 0), webView}, this, changeQuickRedirect, false, 36625, new Class[]{Boolean.TYPE, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switching off keeps the old reference but stops delivery; switching on always replaces
        // it, and a null webView leaves nothing to deliver to.
        this.registered = isRegistered;
        if (isRegistered) {
            this.weakWebView = new SoftReference<>(webView);
        }
    }

    public final boolean getAccFinish() {
        return this.accFinish;
    }

    public final void setAccFinish(boolean accFinish) {
        this.accFinish = accFinish;
    }

    public final boolean getMagFinish() {
        return this.magFinish;
    }

    public final void setMagFinish(boolean magFinish) {
        this.magFinish = magFinish;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Null events are ignored.
        if (PatchProxy.proxy(new Object[]{sensorEvent}, this, changeQuickRedirect, false, 36626, new Class[]{SensorEvent.class}, Void.TYPE).isSupported || sensorEvent == null) {
            return;
        }
        // Taken from whichever sensor fired, so the JSON timestamp belongs to the newest event
        // rather than to both readings.
        this.timestamp = sensorEvent.timestamp;
        switch (sensorEvent.sensor.getType()) {
            case 1:
                this.accFinish = true;
                float[] accEventValues = sensorEvent.values;
                float[] accValues = this.mAccValues;
                // Copies only as many values as the cache holds (three), ignoring any extra values
                // the event carries.
                System.arraycopy(accEventValues, 0, accValues, 0, accValues.length);
                break;
            case 2:
                this.magFinish = true;
                float[] magEventValues = sensorEvent.values;
                float[] magValues = this.mMagValues;
                System.arraycopy(magEventValues, 0, magValues, 0, magValues.length);
                break;
        }
        // Until each sensor has reported once, events only update the cache.
        if (this.magFinish && this.accFinish) {
            // The inclination matrix is not needed, so null is passed for it.
            SensorManager.getRotationMatrix(this.mRMatrix, null, this.mAccValues, this.mMagValues);
            SensorManager.getOrientation(this.mRMatrix, this.mPhoneAngleValues);
            Ext ext = Ext.INSTANCE;
            Pair[] pairArr = new Pair[4];
            pairArr[0] = TuplesKt.to("timestamp", this.timestamp);
            // Angles are mapped by index: [1] is pitch, [2] roll and [0] yaw; each is converted
            // from radians to degrees and rounded, e.g. 0.5 rad gives 28.6478897… and then
            // 28.6479.
            pairArr[1] = TuplesKt.to("pitch", getFloat(Math.toDegrees(this.mPhoneAngleValues[1])));
            pairArr[2] = TuplesKt.to("roll", getFloat(Math.toDegrees(this.mPhoneAngleValues[2])));
            pairArr[3] = TuplesKt.to("yaw", getFloat(Math.toDegrees(this.mPhoneAngleValues[0])));
            String processJson = ext.processJson(pairArr);
            if (this.registered) {
                SoftReference<WebView> softReference = this.weakWebView;
                WebView webView = softReference == null ? null : softReference.get();
                if (webView != null) {
                    // The script checks that window and the callback exist before calling it with
                    // the JSON as an object literal, and void(0) makes the URL evaluate to
                    // undefined so the page is not replaced.
                    webView.loadUrl("javascript:if(window&&window.motion_onGyroUpdate){window.motion_onGyroUpdate(" + processJson + ")}void(0);");
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (PatchProxy.proxy(new Object[]{sensor, Integer.valueOf(accuracy)}, this, changeQuickRedirect, false, 36627, new Class[]{Sensor.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Accuracy changes are only logged and do not affect the computed angles.
        Log.d("SEvent", "onAccuracyChanged accuracy =" + accuracy);
    }

    // Rounds to four decimal places, half up.
    private final double getFloat(double d) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(d)}, this, changeQuickRedirect, false, 36628, new Class[]{Double.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // new BigDecimal(double) takes the exact binary value of d before rounding, and it throws
        // NumberFormatException for NaN or infinity.
        return new BigDecimal(d).setScale(4, 4).doubleValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
