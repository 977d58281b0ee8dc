/*
 * Answers the web page's "motion_registerNotify" call. It reads a registerGyro flag from the
 * request JSON, hands the flag and the page's WebView to the shared LiveSensorManager, and then
 * replies with code 0. With no activity, or with no WebView behind adInfo, it returns without
 * sending any reply.
 */
package com.syronix.xiaolusuyang.sensor.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.sensor.LiveSensorManager;
import com.dradenor.device.sensor.util.SensorLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

@FeAction(name = "motion_registerNotify")
public final class RegisterSensorAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "RegisterSensorAction";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, data, adInfo}, this, changeQuickRedirect, false, 29945, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        LiveSensorManager sensorManager = LiveSensorManager.Companion.getInstance();
        boolean register = false;
        if (data != null) {
            // optBoolean yields false when the key is missing, and null data also keeps false, so
            // both kinds of request reach register with false.
            register = data.optBoolean("registerGyro");
        }
        // The flag is logged before the WebView check, so it is logged even when no reply follows.
        SensorLog.INSTANCE.getL().d(TAG, "register=" + register);
        WebView webView = adInfo == null ? null : adInfo.getWebview();
        if (webView == null) {
            return;
        }
        // Code 0 is sent only after register returns, and only on this path.
        sensorManager.register(register, webView);
        BleResponse.Companion.response(adInfo, 0);
    }
}
