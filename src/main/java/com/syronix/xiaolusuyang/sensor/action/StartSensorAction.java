/*
 * Answers the page's "motion_startGyroUpdates" call. It checks sensor support, maps the requested
 * frequency name to a number, starts updates on the shared LiveSensorManager with the calling
 * activity, and then replies 0. If the sensor is not supported, the page gets 1101 and nothing is
 * started.
 */
package com.syronix.xiaolusuyang.sensor.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.sensor.LiveSensorManager;
import com.dradenor.device.sensor.model.SensorConstant;
import com.dradenor.device.sensor.util.SensorLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

@FeAction(name = "motion_startGyroUpdates")
public final class StartSensorAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "StartSensorAction";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.AdInfo adInfo) {
        // The activity must be a FragmentActivity because start takes one; any other activity
        // returns here with no reply at all.
        if (PatchProxy.proxy(new Object[]{activity, data, adInfo}, this, changeQuickRedirect, false, 29947, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        LiveSensorManager sensorManager = LiveSensorManager.Companion.getInstance();
        boolean isSupported = sensorManager.isSupported();
        SensorLog.INSTANCE.getL().d(TAG, "motion_startGyroUpdates supported :" + isSupported);
        if (!isSupported) {
            if (adInfo == null) {
                return;
            }
            BleResponse.Companion.response(adInfo, 1101);
            return;
        }
        // org.json's optString returns an empty string for a missing key, not null, so "normal" is
        // used only when data itself is null; a missing key passes the empty string to
        // getFrequency.
        String optString = data == null ? null : data.optString("frequency");
        if (optString == null) {
            optString = "normal";
        }
        // unknown frequency names fall back to 3
        Integer frequency = SensorConstant.INSTANCE.getFrequency(optString);
        int intValue = frequency == null ? 3 : frequency.intValue();
        sensorManager.start(intValue, (FragmentActivity) activity);
        // The log records both the name and the number actually passed to start.
        SensorLog.INSTANCE.getL().d(TAG, "motion_startGyroUpdates fre :" + optString + " freInt=" + intValue);
        // Updates are already started at this point, even if no reply can be sent.
        if (adInfo == null) {
            return;
        }
        BleResponse.Companion.response(adInfo, 0);
    }
}
