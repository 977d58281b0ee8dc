/*
 * Answers the page's "motion_stopGyroUpdates" call by stopping updates on the shared
 * LiveSensorManager and replying 0. If the sensor is not supported it replies 1101 and never calls
 * stop. A null activity returns at once, and a null adInfo suppresses only the reply.
 */
package com.syronix.xiaolusuyang.sensor.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.sensor.LiveSensorManager;
import com.dradenor.device.sensor.util.SensorLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

@FeAction(name = "motion_stopGyroUpdates")
public final class StopSensorAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "StopSensorAction";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, data, adInfo}, this, changeQuickRedirect, false, 29948, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        LiveSensorManager sensorManager = LiveSensorManager.Companion.getInstance();
        boolean isSupported = sensorManager.isSupported();
        SensorLog.INSTANCE.getL().d(TAG, "stopGyroUpdates supported :" + isSupported);
        // This is the same support check and 1101 reply as in the start action, so a page sees
        // matching codes for both calls.
        if (!isSupported) {
            if (adInfo == null) {
                return;
            }
            BleResponse.Companion.response(adInfo, 1101);
            return;
        }
        // stop is called whether or not a start happened before; this action keeps no record of
        // earlier starts.
        sensorManager.stop();
        if (adInfo == null) {
            return;
        }
        BleResponse.Companion.response(adInfo, 0);
    }
}
