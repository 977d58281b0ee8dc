/*
 * Answers the page's "motion_checkGyroAvailable" call by asking the shared LiveSensorManager
 * whether the sensor is supported, then replying with code 0 or 1101. A null activity ends the
 * call before the check; a null adInfo ends it after the check and the log, with no reply.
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

@FeAction(name = "motion_checkGyroAvailable")
public final class SensorAvailableAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "SensorAvailableAction";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.AdInfo adInfo) {
        // If the patch redirect reports the call as handled, the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[]{activity, data, adInfo}, this, changeQuickRedirect, false, 29946, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        // The check changes no state here; only its boolean result is logged and mapped to a reply
        // code.
        boolean isSupported = LiveSensorManager.Companion.getInstance().isSupported();
        SensorLog.INSTANCE.getL().d(TAG, "motion_checkGyroAvailable supported :" + isSupported);
        if (adInfo == null) {
            return;
        }
        // 1101 reports that the gyroscope is not available
        BleResponse.Companion.response(adInfo, !isSupported ? 1101 : 0);
    }
}
