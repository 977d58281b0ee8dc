/*
 * Routes a bluetooth or permission "event" from the action arguments to one ActionDispatcher call,
 * or to the system settings page. The dispatcher is looked up per call. If it is missing, or the
 * event is unknown, the callback is never answered.
 */
package com.syronix.airclass.flutter.action.hardware;

import android.app.Activity;

import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.bridge.api.ActionDispatcher;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.xlsy.SettingUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 系统权限相关action
 */
public final class BleOperationAction {
    private static final String TAG = "BleOperation-sys-hardware";

    public final void execute(Activity activity, JSONObject actionArgs, JsCallback callback) throws JSONException {
        int open = 0;
        String event = actionArgs != null ? actionArgs.optString("event") : null;
        // A switch on a null String throws, so a missing event is mapped to "", which reaches the
        // default branch.
        event = event == null ? "" : event;

        FlutterLogger.logInfo(TAG, "权限相关：" + actionArgs);

        // The lookup happens before the switch, so even "jump_to_setting", which never uses the
        // service, is skipped when the service is missing.
        ActionDispatcher service = ServiceProvider.getService(ActionDispatcher.class);
        if (service == null) {
            FlutterLogger.logError(TAG, "服务异常");
            return;
        }
        switch (event) {
            case "check_location_switch":
                service.finish(callback);
                break;
            case "check_ble_state":
                if (actionArgs != null) {
                    // optInt yields 0 when "open" is absent or not numeric, so {"open":1} passes 1
                    // and {} passes 0.
                    open = actionArgs.optInt("open");
                }
                FlutterLogger.logInfo(TAG, "检查蓝牙开关：open：" + open);
                service.dispatch(open, callback);
                break;
            case "jump_to_setting":
                SettingUtil.INSTANCE.gotoSettingPage(activity);
                break;
            case "request_permission":
                service.stop(callback);
                break;
            case "open_ble_switch":
                // Uses the same dispatch(int, callback) overload as "check_ble_state", with open
                // fixed at 1.
                service.dispatch(1, callback);
                break;
            case "open_location_switch":
                service.dispatch(activity, callback);
                break;
            case "check_permission":
                service.dispatch(callback);
                break;
            // Unrecognized events send no response, so the caller's callback stays pending.
            default:
                break;
        }
    }

    /**
     * The Companion holds no members; it only exists as a static singleton field.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
