/*
 * Reports the default display's refresh rate to the caller as a string under "status". execute
 * asks getRefreshRate2 for the rate and wraps it in the reply. getRefreshRate2 falls back to 60.0
 * whenever the window service or the display cannot be read.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.util.FlutterLogger;

import org.json.JSONObject;

public class RefreshRateAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    public void execute(Activity activity, JSONObject argument, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, argument, callback}, this, changeQuickRedirect, false, 18042, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            double nativeRefreshRate = getRefreshRate2(activity);
            FlutterLogger.logInfo("FalconGetRefreshRateAction", "get Native refresh rate: " + nativeRefreshRate);
            // The rate is sent as text, so 60.0f is widened to a double and sent as "60.0".
            result.put("status", String.valueOf(nativeRefreshRate));
            // A null callback throws here; the catch swallows it, so nothing is reported.
            callback.onResponse(result);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public double getRefreshRate2(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18043, new Class[]{Context.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        float rate;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            rate = windowManager.getDefaultDisplay().getRefreshRate();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any failure, including a null context, yields 60.0 instead of an exception.
            return 60.0;
        }
        return rate;
    }
}
