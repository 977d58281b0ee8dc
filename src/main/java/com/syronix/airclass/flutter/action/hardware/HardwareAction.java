/*
 * Serves the "falcon_hardware" action group. The bluetooth-operation action is forwarded whole to
 * BleOperationAction with the top activity. Every other action is routed by its "event" argument
 * to an ActionDispatcher method, picked by overload from the argument types. Each event's "param"
 * string is parsed as JSON on its own, and only the fields that event needs are extracted.
 */
package com.syronix.airclass.flutter.action.hardware;

import android.app.Activity;

import com.baidu.homework.base.BaseApplication;
import com.melviro.ActionWorker;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.common.FalconActionName;
import com.syronix.airclass.flutter.action.bridge.api.ActionDispatcher;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.services.provider.ServiceProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 硬件相关
 */
public final class HardwareAction implements ActionWorker {

    @Override
    public String getActionName() {
        return "falcon_hardware";
    }

    @Override
    public void execute(String actionName, JSONObject actionArgs, JsCallback callback) throws JSONException {
        // Returning here keeps the event parsing below from running for bluetooth operations.
        if (Intrinsics.areEqual(actionName, FalconActionName.FALCON_BLUETOOTH_OPERATION.getValue())) {
            FlutterLogger.logInfo("Hardware-sys-hardware", "系统硬件权限相关");
            Activity activity = BaseApplication.getTopActivity();
            new BleOperationAction().execute(activity, actionArgs, callback);
            return;
        }

        // optString returns "" for missing keys, so an absent event falls to the default branch
        // and an absent param fails to parse below.
        String event = actionArgs.optString("event");
        String params = actionArgs.optString("param");
        // net_connect params carry the wifi password, so they are not logged
        FlutterLogger.logInfo("Hardware-sys-hardware", "系统硬件相关：actionName:" + actionName + " event:" + event + " params:" + (Intrinsics.areEqual(event, "net_connect") ? "" : params));
        ActionDispatcher service = ServiceProvider.getService(ActionDispatcher.class);
        if (service == null) {
            FlutterLogger.logError("Hardware-sys-hardware", "硬件服务异常");
            return;
        }
        if (event != null){
            switch (event) {
                case "start_scan":
                    JSONObject startScanParam = null;
                    try {
                        // A param that is not valid JSON leaves the object null, so both values
                        // become null rather than 0. A valid object missing a key gives 0. For
                        // example, {"typeNum":2} yields typeNum 2 and intervalTime 0, while ""
                        // yields null and null.
                        startScanParam = new JSONObject(params);
                    } catch (Exception ignored) { }
                    Integer typeNum = startScanParam != null ? startScanParam.optInt("typeNum") : null;
                    Integer intervalTime = startScanParam != null ? startScanParam.optInt("interval") : null;
                    FlutterLogger.logInfo("Hardware-sys-hardware", "开始扫描：typeNum:" + typeNum + " interval:" + intervalTime);
                    // Resolves to dispatch(Integer, Integer, JsCallback); the values are passed
                    // unchecked, including null.
                    service.dispatch(typeNum, intervalTime, callback);
                    break;
                case "stop_scan":
                    service.handle(callback);
                    break;
                case "connect":
                    JSONObject param = null;
                    try {
                        param = new JSONObject(params);
                    } catch (Exception ignored) { }
                    // An unparseable param gives a null deviceId, while a parsed object without
                    // "deviceId" gives "".
                    String deviceId = param != null ? param.optString("deviceId") : null;
                    Integer interval = param != null ? param.optInt("interval") : null;
                    FlutterLogger.logInfo("Hardware-sys-hardware", "开始连接：deviceId:" + deviceId + " interval:" + interval);
                    // The argument order here is interval first, then deviceId. This picks the
                    // (Integer, String, JsCallback) overload, distinct from the scan call above.
                    service.dispatch(interval, deviceId, callback);
                    break;
                case "disconnect":
                    JSONObject json = null;
                    try {
                        json = new JSONObject(params);
                    } catch (Exception ignored) { }
                    // The callback comes first here, then typeNum as a possibly null Integer.
                    service.dispatch(callback, (json != null ? json.optInt("typeNum") : null));
                    break;
                case "connect_state":
                    service.cancel(callback);
                    break;
                case "get_wifi_list":
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(params);
                    } catch (Exception ignored) { }
                    // Passes the "interval" as Integer: null when param does not parse, 0 when the
                    // key is missing.
                    service.dispatch(jsonObject != null ? jsonObject.optInt("interval") : null, callback);
                    break;
                case "net_connect":
                    JSONObject connectJson = null;
                    try {
                        connectJson = new JSONObject(params);
                    } catch (Exception ignored) { }
                    // ssid, password and token are each "" when missing from a parsed object, and
                    // all three are null when param is not valid JSON.
                    service.dispatch(connectJson != null ? connectJson.optString("ssid") : null, connectJson != null ? connectJson.optString("password") : null, connectJson != null ? connectJson.optString("token") : null, callback);
                    break;
                case "stop_scan_wifi":
                    service.prepare(callback);
                    break;
                // Unknown events get no response.
                default:
                    break;
            }
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
