/*
 * Receives callbacks from the native BLE pulse layer and routes each one. Raw data and exceptions
 * go to the shared FlutterResponseHandler. Network-config and Wi-Fi list responses go to that
 * handler's dedicated methods. Any other response is matched by action name to a web callback
 * stored earlier through setReturnCallback, answered, and then removed. Generic responses and
 * notifications are posted to a main-looper Handler, so the web callbacks and webview
 * notifications run on the main thread. The callback map is a plain LinkedHashMap with no locking
 * of its own.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r1;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.selsaria.client.util.SelsariaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo;
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager;
import com.syronix.airclass.deviceconfig.ble_conn.action.common.FlutterResponseHandler;
import com.syronix.airclass.deviceconfig.ble_conn.selsaria.SelsariaCommands;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToLive;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.gson.GsonUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class R1PulseAction implements BlePulseNative.BlePulseCallback {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Every Runnable posted by the response and notify paths runs on the main looper, whichever
     * thread the native side calls in on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending web callbacks keyed by action name, one per action; a second put for the same action
     * overwrites the first. The whole map is also handed to dispatchException.
     */
    private final Map<String, HybridWebView.AdInfo> returnCallbacks = new LinkedHashMap();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Stores the callback that the generic branch of onRecvResponse will answer for this action. A
     * null callback is ignored rather than stored, so it never clears an existing entry.
     */
    public final void setReturnCallback(String action, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{action, callback}, this, changeQuickRedirect, false, 17792, new Class[]{String.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(action, "action");
        if (callback == null) {
            return;
        }
        this.returnCallbacks.put(action, callback);
        LXBleLog.INSTANCE.getLPulse().d("R1BlePulseCallback", "设置returnCallback: action=" + action);
    }

    /**
     * Plain map lookup; returns null when nothing was registered for the action or the entry was
     * already removed after a response.
     */
    public final HybridWebView.AdInfo getReturnCallback(String action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 17793, new Class[]{String.class}, HybridWebView.AdInfo.class);
        if (proxy.isSupported) {
            return (HybridWebView.AdInfo) proxy.result;
        }
        Intrinsics.checkNotNullParameter(action, "action");
        return this.returnCallbacks.get(action);
    }

    /**
     * Called after every generic response, on success and on error, so that path answers a
     * registration at most once.
     */
    public final void removeReturnCallback(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 17794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(action, "action");
        this.returnCallbacks.remove(action);
        LXBleLog.INSTANCE.getLPulse().d("R1BlePulseCallback", "移除returnCallback: action=" + action);
    }

    /**
     * Drops every pending callback without calling any of them; the logged count is the size
     * before clearing.
     */
    public final void clearReturnCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = this.returnCallbacks.size();
        this.returnCallbacks.clear();
        LXBleLog.INSTANCE.getLPulse().d("R1BlePulseCallback", "清理所有returnCallback，共清理 " + count + "");
    }

    /**
     * Raw bytes are only hex-logged here and forwarded with this class's log tag; the callback map
     * is not consulted.
     */
    @Override
    public void onRecvRawData(int deviceType, byte[] data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), data}, this, changeQuickRedirect, false, 17796, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R1BlePulseCallback", "rust传过来 onRecvRawData: " + SelsariaUtils.bytesToHex(data));
        FlutterResponseHandler.instance.dispatchRawData(deviceType, data, "R1BlePulseCallback");
    }

    /**
     * Exceptions carry no action name, so the whole callback map is passed to dispatchException,
     * which decides what to do with those entries.
     */
    @Override
    public void onRecvException(int deviceType, int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), Integer.valueOf(code), message}, this, changeQuickRedirect, false, 17797, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R1BlePulseCallback", "Pulse onRecvException: deviceType=" + deviceType + " code=" + code + " message=" + message);
        FlutterResponseHandler.instance.dispatchException(deviceType, "R1BlePulseCallback", TypeIntrinsics.asMutableMap(this.returnCallbacks));
    }

    /**
     * Routes by action: the network-config command and the Wi-Fi list command go to their
     * dedicated handlers, a null action is dropped, and every other action takes the generic JSON
     * path.
     */
    @Override
    public void onRecvResponse(int deviceType, String action, String response) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), action, response}, this, changeQuickRedirect, false, 17798, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R1BlePulseCallback", "Pulse onRecvResponse: deviceType=" + deviceType + " action=" + action + " response=" + response);
        if (Intrinsics.areEqual((Object) action, (Object) SelsariaCommands.INSTANCE.getNetConfigCommand())) {
            FlutterResponseHandler.instance.handleNetworkConfigResponse(deviceType, response, "R1BlePulseCallback");
            return;
        }
        // Because this check is negated, the Wi-Fi list command skips the block and reaches the
        // last line, while every other action enters the block and returns inside it.
        if (!Intrinsics.areEqual((Object) action, (Object) SelsariaCommands.INSTANCE.getWifiListCommand())) {
            if (action == null) {
                return;
            }
            // 通用回包：按 action 回调前端并移除对应回调
            try {
                // A null response is parsed as an empty object, so code falls back to -1 and the
                // callback gets an error. Example: {"code":0} gives success;
                // {"code":3,"message":"busy"} gives an error with code 3 and "busy"; invalid JSON
                // goes to the catch block.
                JSONObject respObj = new JSONObject(response == null ? "{}" : response);
                final int code = respObj.optInt("code", -1);
                final String message = respObj.optString("message", "");
                // Final copies let the posted Runnable capture these values.
                final String cmd = action;
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{R1PulseAction.this, cmd, Integer.valueOf(code), message}, null, changeQuickRedirect, true, 17800, new Class[]{R1PulseAction.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                        // The lookup runs on the main thread when the Runnable runs, so it sees
                        // any change made to the map between posting and running.
                        HybridWebView.AdInfo callback = R1PulseAction.this.getReturnCallback(cmd);
                        if (callback != null) {
                            // Only code 0 counts as success; BleResponse.response is called with
                            // status 0.
                            if (code == 0) {
                                BleResponse.Companion.response(callback, 0);
                            } else {
                                String errMessage = message;
                                if (TextUtils.isEmpty(errMessage)) {
                                    errMessage = "";
                                }
                                callback.call(BleResponse.Companion.getErrResponse(code, errMessage));
                            }
                        }
                        // Removal runs even when no callback was found, so the entry is gone after
                        // any generic response for this action.
                        R1PulseAction.this.removeReturnCallback(cmd);
                    }
                });
                LXBleLog.INSTANCE.getLPulse().d("R1BlePulseCallback", "" + action + ", code=" + code);
            } catch (Exception e) {
                // Parse failure: any pending callback gets error code -1 with the exception text
                // and is then removed, on the main thread as on the success path.
                final String cmd2 = action;
                final Exception exc = e;
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{R1PulseAction.this, cmd2, exc}, null, changeQuickRedirect, true, 17801, new Class[]{R1PulseAction.class, String.class, Exception.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                        HybridWebView.AdInfo callback = R1PulseAction.this.getReturnCallback(cmd2);
                        if (callback != null) {
                            // Concatenating with "" turns a null exception message into the text
                            // "null".
                            callback.call(BleResponse.Companion.getErrResponse(-1, "" + exc.getMessage()));
                        }
                        R1PulseAction.this.removeReturnCallback(cmd2);
                    }
                });
                LXBleLog.INSTANCE.getLPulse().e("R1BlePulseCallback", "R1通用回包解析异常: action=" + action + ", err=" + e.getMessage());
            }
            return;
        }
        // FlutterResponseHandler parses the Wi-Fi list and receives WifiScanInfoMapper to turn
        // each JSON entry into a WifiScanInfo.
        FlutterResponseHandler.instance.handleWifiListResponse(deviceType, response, "R1BlePulseCallback", WifiScanInfoMapper.INSTANCE);
    }

    @Override
    public void onRecvNotify(int deviceType, String action, String data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), action, data}, this, changeQuickRedirect, false, 17799, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R1BlePulseCallback", "R1 onRecvNotify: deviceType=" + deviceType + " action=" + action + " data=" + data);
        // Notifications with a null or empty action are dropped before anything is posted.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        final int notifyType = deviceType;
        final String notifyAction = action;
        final String notifyData = data;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(notifyType), notifyAction, notifyData}, null, changeQuickRedirect, true, 17802, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                MultiDeviceConnectionManager deviceConnections = MultiDeviceConnectionManager.Companion.getInstance();
                // The int device type is mapped through DeviceType.fromTypeCode; that method
                // decides what an unknown code becomes.
                DeviceType fromValue = DeviceType.Companion.fromTypeCode(notifyType);
                String notifyName = notifyAction;
                if (notifyName == null) {
                    notifyName = "";
                }
                // A null result from GsonUtils.toJson is passed to the webview as an empty string.
                String json = GsonUtils.toJson(notifyData);
                deviceConnections.notifyWebView(fromValue, notifyName, json == null ? "" : json);
                // Any failure while checking the process or building and sending the live payload
                // is caught and ignored, so the webview notification already sent above is not
                // affected.
                try {
                    boolean isLive = YKPocess.isLiveProcess();
                    // 非直播进程时，把通知同步给直播进程
                    if (!isLive) {
                        // The payload has an "action" field and a "data" field, with data stored
                        // as a string rather than a nested object; null data becomes "{}" and a
                        // null action becomes "".
                        JSONObject payload = new JSONObject();
                        String payloadAction = notifyAction;
                        if (payloadAction == null) {
                            payloadAction = "";
                        }
                        payload.put("action", payloadAction);
                        String payloadData = notifyData;
                        if (payloadData == null) {
                            payloadData = "{}";
                        }
                        payload.put("data", payloadData);
                        RBleCmdToLive.LiveCmdSender liveSender = RBleCmdToLive.sender;
                        String payloadJson = payload.toString();
                        Intrinsics.checkNotNullExpressionValue(payloadJson, "payload.toString()");
                        liveSender.sendNotify(15, payloadJson);
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    /**
     * Stateless singleton that turns one Wi-Fi scan JSON entry into a WifiScanInfo. The untyped
     * invoke casts its argument to JSONObject, so any other type throws ClassCastException.
     */
    public static final class WifiScanInfoMapper extends Lambda implements Function1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final WifiScanInfoMapper INSTANCE = new WifiScanInfoMapper();

        WifiScanInfoMapper() {
            super(1);
        }

        @Override
        public Object invoke(Object item) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 17804, new Class[]{Object.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return invoke((JSONObject) item);
        }

        public final WifiScanInfo invoke(JSONObject item) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 17803, new Class[]{JSONObject.class}, WifiScanInfo.class);
            if (proxy.isSupported) {
                return (WifiScanInfo) proxy.result;
            }
            Intrinsics.checkNotNullParameter(item, "item");
            // Missing fields fall back to an empty SSID, rssi 0 and auth 1; for example
            // {"ssid":"Home"} becomes WifiScanInfo("Home", 0, 1).
            String ssid = item.optString("ssid", "");
            int rssi = item.optInt("rssi", 0);
            int auth = item.optInt("auth", 1);
            Intrinsics.checkNotNullExpressionValue(ssid, "ssid");
            return new WifiScanInfo(ssid, rssi, auth);
        }
    }
}
