/*
 * Receives BLE events for the R3 device from BlePulseNative and routes them. Raw data and
 * exceptions go to FlutterResponseHandler, and replies to the network-config and Wi-Fi-list
 * commands go to its dedicated handlers. Every other reply is matched to a web-view callback
 * registered earlier under the same action name. Those callbacks wait in a FIFO queue per action
 * in returnCallbacks: setReturnCallback fills a queue before a command is sent, and
 * popReturnCallback takes one per reply, so replies are answered in the order requests were
 * registered. Reply delivery and notifications run on the main thread through mainHandler.
 * Notifications also go to the live process when running elsewhere.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager;
import com.syronix.airclass.deviceconfig.ble_conn.action.common.FlutterResponseHandler;
import com.syronix.airclass.deviceconfig.ble_conn.selsaria.SelsariaCommands;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToLive;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class R3PulseCallback implements BlePulseNative.BlePulseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Bound to the main looper, so posted runnables invoke the web-view callbacks on the UI
     * thread, whichever thread the BLE event arrived on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by action name. An entry is created only when a callback is added and removed once its
     * deque is drained, so a key is present only while it has callbacks waiting.
     */
    private final Map<String, ArrayDeque<HybridWebView.AdInfo>> returnCallbacks = new LinkedHashMap();

    /**
     * A null callback is ignored; otherwise it is appended. Two calls for action "a" followed by
     * two replies for "a" are therefore answered earliest-registered first.
     */
    public final void setReturnCallback(String action, HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{action, returnCallback}, this, changeQuickRedirect, false, 17849, new Class[]{String.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (returnCallback != null) {
            Map<String, ArrayDeque<HybridWebView.AdInfo>> map = this.returnCallbacks;
            ArrayDeque<HybridWebView.AdInfo> callbackQueue = map.get(action);
            if (callbackQueue == null) {
                callbackQueue = new ArrayDeque<>();
                map.put(action, callbackQueue);
            }
            callbackQueue.add(returnCallback);
            LXBleLog.INSTANCE.getLPulse().d("R3BlePulseCallback", "设置returnCallback: action=" + action + "" + callbackQueue.size());
        }
    }

    /**
     * Returns and removes the oldest callback for action, or null when none is waiting. With two
     * queued, the first call returns the earlier one and keeps the key; the second returns the
     * later one and deletes the key.
     */
    public final HybridWebView.AdInfo popReturnCallback(String action) {
        HybridWebView.AdInfo returnCallback;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 17850, new Class[]{String.class}, HybridWebView.AdInfo.class);
        if (proxy.isSupported) {
            return (HybridWebView.AdInfo) proxy.result;
        }
        ArrayDeque<HybridWebView.AdInfo> callbackQueue = this.returnCallbacks.get(action);
        if (callbackQueue != null) {
            returnCallback = (HybridWebView.AdInfo) callbackQueue.removeFirstOrNull();
        } else {
            returnCallback = null;
        }
        // Drop the queue once it has been drained
        if (callbackQueue != null && callbackQueue.isEmpty()) {
            this.returnCallbacks.remove(action);
        }
        return returnCallback;
    }

    /**
     * Discards all pending callbacks without invoking them, so those requests never get a reply.
     * The logged count is the number of action keys, not of callbacks.
     */
    public final void clearReturnCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int size = this.returnCallbacks.size();
        this.returnCallbacks.clear();
        LXBleLog.INSTANCE.getLPulse().d("R3BlePulseCallback", "清理所有returnCallback，共清理 " + size + "");
    }

    @Override // com.dradenor.device.ble.BlePulseNative.BlePulseCallback
    public void onRecvRawData(int deviceType, byte[] data) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), data}, this, changeQuickRedirect, false, 17852, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        FlutterResponseHandler.instance.dispatchRawData(deviceType, data, "R3BlePulseCallback");
    }

    @Override // com.dradenor.device.ble.BlePulseNative.BlePulseCallback
    public void onRecvException(int deviceType, int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), new Integer(code), message}, this, changeQuickRedirect, false, 17853, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R3BlePulseCallback", "onRecvException: deviceType=" + deviceType + " code=" + code + " message=" + message);
        // Queued web-view callbacks are dropped first; the shared handler then disconnects the
        // device.
        clearReturnCallbacks();
        FlutterResponseHandler.instance.dispatchException(deviceType, "R3BlePulseCallback", new LinkedHashMap());
    }

    @Override // com.dradenor.device.ble.BlePulseNative.BlePulseCallback
    public void onRecvResponse(final int deviceType, final String action, final String response) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), action, response}, this, changeQuickRedirect, false, 17854, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R3BlePulseCallback", "R3 onRecvResponse: deviceType=" + deviceType + " action=" + action + " response=" + response);
        // A reply without an action cannot be matched to any queue, so it is dropped after
        // logging.
        if (action == null) {
            return;
        }
        try {
            // Actions are compared with the command names from SelsariaCommands. These two go to
            // one-shot listeners held by BlePulseManager rather than to the queued web-view
            // callbacks.
            if (Intrinsics.areEqual((Object) action, (Object) SelsariaCommands.INSTANCE.getNetConfigCommand())) {
                FlutterResponseHandler.instance.handleNetworkConfigResponse(deviceType, response, "R3BlePulseCallback");
            } else if (Intrinsics.areEqual((Object) action, (Object) SelsariaCommands.INSTANCE.getWifiListCommand())) {
                FlutterResponseHandler.instance.handleWifiListResponse(deviceType, response, "R3BlePulseCallback", WifiScanItemMapper.INSTANCE);
            } else {
                // Only code and message are read. {"code":3,"message":"busy"} gives code 3 and
                // message busy, while a null response becomes {} and gives code -1 with an empty
                // message.
                JSONObject json = new JSONObject(response == null ? "{}" : response);
                final int code = json.optInt("code", -1);
                final String message = json.optString("message", "");
                // Parsing happens on the calling thread, but the callback is popped and invoked in
                // the posted runnable, so pops follow the order of posts.
                this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        R3PulseCallback.deliverResponse(R3PulseCallback.this, action, code, message);
                    }
                });
            }
        } catch (Exception e) {
            // A failure here still consumes one queued callback for the action, reporting -1 with
            // the exception message, so a later reply is not matched to this request's callback.
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    R3PulseCallback.deliverError(R3PulseCallback.this, action, e);
                }
            });
            LXBleLog.INSTANCE.getLPulse().e("R3BlePulseCallback", "通用回包解析异常: action=" + action + ", err=" + e.getMessage());
        }
    }

    /**
     * Code 0 is reported as success through BleResponse.response. Any other code becomes an error
     * response carrying code and message, with an empty message substituted when msg is null or
     * empty. When no callback is queued, the reply is only logged.
     */
    private static final void deliverResponse(R3PulseCallback callback, String action, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{callback, action, new Integer(code), msg}, null, changeQuickRedirect, true, 17856, new Class[]{R3PulseCallback.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridWebView.AdInfo returnCallback = callback.popReturnCallback(action);
        if (returnCallback != null) {
            if (code == 0) {
                BleResponse.Companion.response(returnCallback, 0);
            } else {
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                BleResponse.Companion companion = BleResponse.Companion;
                returnCallback.call(companion.getErrResponse(code, msg));
            }
        }
        LXBleLog.INSTANCE.getLPulse().d("R3BlePulseCallback", action + ", code=" + code + " returncallback=" + returnCallback);
    }

    /**
     * Reports error code -1. Concatenating with "" turns a null exception message into the text
     * null instead of passing null on.
     */
    private static final void deliverError(R3PulseCallback callback, String action, Exception e) {
        if (PatchProxy.proxy(new Object[]{callback, action, e}, null, changeQuickRedirect, true, 17857, new Class[]{R3PulseCallback.class, String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridWebView.AdInfo returnCallback = callback.popReturnCallback(action);
        if (returnCallback != null) {
            returnCallback.call(BleResponse.Companion.getErrResponse(-1, "" + e.getMessage()));
        }
    }

    @Override // com.dradenor.device.ble.BlePulseNative.BlePulseCallback
    public void onRecvNotify(final int deviceType, final String action, final String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), action, data}, this, changeQuickRedirect, false, 17855, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R3BlePulseCallback", "R3 onRecvNotify: deviceType=" + deviceType + " action=" + ((Object) action) + " data=" + ((Object) data));
        // TextUtils.isEmpty covers both null and "", so notifications without an action name are
        // dropped before anything is posted.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                R3PulseCallback.deliverNotify(deviceType, action, data);
            }
        });
    }

    /**
     * Runs on the main thread. It first notifies the web view for the matching device type, then
     * relays the same notification to the live process when running outside it.
     */
    private static final void deliverNotify(int deviceType, String action, String data) {
        String actionName;
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), action, data}, null, changeQuickRedirect, true, 17858, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MultiDeviceConnectionManager deviceConnections = MultiDeviceConnectionManager.Companion.getInstance();
        DeviceType fromCode = DeviceType.Companion.fromTypeCode(deviceType);
        if (action == null) {
            actionName = "";
        } else {
            actionName = action;
        }
        // Gson encodes the string as a JSON string literal, so the web view gets data quoted and
        // escaped; the text ok arrives as "ok" with quotes.
        String dataJson = GsonUtil.getGson().toJson(data);
        if (dataJson == null) {
            dataJson = "";
        }
        deviceConnections.notifyWebView(fromCode, actionName, dataJson);
        // Any failure while building or sending the relay is swallowed; the web view has already
        // been notified by then.
        try {
            // Outside the live process, forward the notification to it
            if (!YKPocess.isLiveProcess()) {
                // The payload carries action, the raw data text ({} when null) and the R3 type
                // code, whatever deviceType was passed in.
                JSONObject payload = new JSONObject();
                String payloadAction = action;
                if (payloadAction == null) {
                    payloadAction = "";
                }
                payload.put("action", payloadAction);
                payload.put("data", data != null ? data : "{}");
                payload.put("type", DeviceType.R3.getTypeCode());
                RBleCmdToLive.LiveCmdSender liveCmdSender = RBleCmdToLive.sender;
                String payloadText = payload.toString();
                liveCmdSender.sendNotify(18, payloadText);
            }
        } catch (Throwable unused) {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
