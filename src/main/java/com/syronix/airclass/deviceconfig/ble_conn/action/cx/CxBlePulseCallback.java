/*
 * Links BLE pulse events to pending web bridge calls and to Flutter. Callers queue a web callback
 * under an action name. When a response for that action arrives, it is parsed on the calling
 * thread and then handled on the main looper, which takes the oldest queued callback and answers
 * it with success or an error. Notifies are posted to the main looper as well, pushed to web views
 * through MultiDeviceConnectionManager and, outside the live process, relayed to the live process.
 * Raw data and exceptions go to FlutterResponseHandler, and an exception also drops every queued
 * callback.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.cx;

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
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToLive;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Cx Pulse回调
 */
public final class CxBlePulseCallback implements BlePulseNative.BlePulseCallback {
    /**
     * Checked by every PatchProxy guard in this class; when a guard reports the call as supported,
     * that method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    /**
     * 返回给web的callback，
     * 如果遇到一个action绑定多个callback时，需要使用队列管理，防止未return
     */
    private final Map<String, ArrayDeque<HybridWebView.AdInfo>> callbacks = new LinkedHashMap();

    /**
     * Both response handling and notify handling are posted here, so callback lookups and web
     * replies from those paths run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 添加请求对应的return信息
     *
     * @param action   请求的action
     * @param callback 请求botridge的callback
     */
    public final void addReturnCallback(String action, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{action, callback}, this,
            changeQuickRedirect, false, 17773, new Class[]{String.class, HybridWebView.AdInfo.class},
            Void.TYPE).isSupported) {
            return;
        }
        // A null callback is ignored and adds no queue entry, so a later response for that action
        // finds nothing to answer and is only logged.
        if (callback != null) {
            ArrayDeque<HybridWebView.AdInfo> callbackQueue = callbacks.get(action);
            // Queues are created lazily on the first callback for an action, and
            // takeReturnCallback removes a queue once it empties, so a stored queue holds at least
            // one callback.
            if (callbackQueue == null) {
                callbackQueue = new ArrayDeque();
                callbacks.put(action, callbackQueue);
            }
            callbackQueue.add(callback);
            LXBleLog.INSTANCE.getLPulse().d("CXBlePulseCallback", "设置return" +
                "Callback: action=" + action + "" + callbackQueue.size());
        }
    }

    /**
     * 获取请求对应的return信息
     *
     * @param action 请求的action
     */
    public final HybridWebView.AdInfo takeReturnCallback(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this,
            changeQuickRedirect, false, 17774, new Class[]{String.class},
            HybridWebView.AdInfo.class);
        if (result.isSupported) {
            return (HybridWebView.AdInfo) result.result;
        }
        ArrayDeque<HybridWebView.AdInfo> maps = callbacks.get(action);
        // Takes the oldest entry: if callbacks A and then B are queued for the same action, the
        // first response answers A and the next one answers B.
        HybridWebView.AdInfo adInfo = maps != null ? maps.removeFirstOrNull() : null;
        // Removing the emptied queue keeps the map from collecting actions that have nothing
        // pending.
        if (maps != null && maps.isEmpty()) {
            callbacks.remove(action);
        }
        return adInfo;
    }

    /**
     * 清理
     */
    public final void clearReturnCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
            false, 17775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The logged count is the number of actions, not callbacks: three callbacks queued under
        // one action are reported as 1.
        int callbackSize = callbacks.size();
        callbacks.clear();
        LXBleLog.INSTANCE.getLPulse().d("CXBlePulseCallback", "清理所有returnCallback，共清理" +
            " " + callbackSize);
    }

    @Override
    public void onRecvRawData(int deviceType, byte[] data) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), data}, this,
            changeQuickRedirect, false, 17776, new Class[]{Integer.TYPE, byte[].class},
            Void.TYPE).isSupported) {
            return;
        }
        // Raw bytes are handed on unchanged, together with a source tag, and the callback queues
        // are not touched.
        FlutterResponseHandler.instance.dispatchRawData(deviceType, data, "CXBlePulseCallback");
    }

    @Override
    public void onRecvException(int deviceType, int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), new Integer(code), message}, this,
            changeQuickRedirect, false, 17777, new Class[]{Integer.TYPE, Integer.TYPE, String.class},
            Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("CXBlePulseCallback", "onRecvException: deviceType=" + deviceType + " code=" + code + " message=" + message);
        // Queued callbacks are discarded without any reply before the exception is dispatched, and
        // the dispatch carries an empty map.
        clearReturnCallbacks();
        FlutterResponseHandler.instance.dispatchException(deviceType, "CXBlePulseCallback", new LinkedHashMap<>());
    }


    @Override
    public void onRecvResponse(int deviceType, final String action, final String response) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), action, response}, this,
            changeQuickRedirect, false, 17778, new Class[]{Integer.TYPE, String.class, String.class},
            Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("CXBlePulseCallback", "CX onRecvResponse: deviceType=" + deviceType + " action=" + action + " response=" + response);
        // A null action returns before any parsing, so no queued callback is taken or answered.
        if (action == null) {
            return;
        }
        try {
            // A null response is parsed as "{}", which gives code -1 and an empty message, so the
            // caller still receives an error reply.
            final JSONObject jsonObject = new JSONObject(response != null ? response : "{}");
            final int code = jsonObject.optInt("code", -1);
            final String message = jsonObject.optString("message", "");
            // Only the parsed code and message are carried into the main thread runnable; the JSON
            // object is not used after this point.
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    CxBlePulseCallback.handleResponse(CxBlePulseCallback.this, action, code, message);
                }
            });
        } catch (Exception err) {
            // When the response is not valid JSON, the oldest callback for the action still gets
            // an error reply rather than staying queued.
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    CxBlePulseCallback.handleResponseError(CxBlePulseCallback.this, action, err);
                }
            });
            LXBleLog.INSTANCE.getLPulse().e("CXBlePulseCallback", "通用回包解析异常: action=" + action + ", err=" + err.getMessage());
        }
    }

    /**
     * Takes the oldest callback for the action and answers it with success when code is 0 and with
     * an error response otherwise; for example a response with code 5 and message "busy" leads to
     * getErrResponse(5, "busy"). When nothing is queued, only the log line runs.
     */
    private static final void handleResponse(final CxBlePulseCallback pulseCallback, String action, final int code, String message) {
        if (PatchProxy.proxy(new Object[]{pulseCallback, action, new Integer(code), message}, null,
            changeQuickRedirect, true, 17780, new Class[]{CxBlePulseCallback.class, String.class, Integer.TYPE, String.class},
            Void.TYPE).isSupported) {
            return;
        }
        final HybridWebView.AdInfo returnCallback = pulseCallback.takeReturnCallback(action);
        if (returnCallback != null) {
            if (code == 0) {
                BleResponse.Companion.response(returnCallback, 0);
            } else {
                // TextUtils.isEmpty is true for both null and "", so a null message is passed on
                // as "".
                String msg = TextUtils.isEmpty(message) ? "" : message;
                BleResponse.Companion companion = BleResponse.Companion;
                returnCallback.call(companion.getErrResponse(code, msg));
            }
        }
        LXBleLog.INSTANCE.getLPulse().d("CXBlePulseCallback", "" + action + ", code=" + code + " returncallback=" + returnCallback);
    }

    /**
     * Error counterpart of handleResponse. It replies with code -1 and the exception message, and
     * the string concatenation turns a null message into "null".
     */
    private static final void handleResponseError(CxBlePulseCallback pulseCallback, String action, Exception err) {
        if (PatchProxy.proxy(new Object[]{pulseCallback, action, err}, null, changeQuickRedirect,
            true, 17781, new Class[]{CxBlePulseCallback.class, String.class, Exception.class},
            Void.TYPE).isSupported) {
            return;
        }
        HybridWebView.AdInfo returnCallback = pulseCallback.takeReturnCallback(action);
        if (returnCallback != null) {
            returnCallback.call(BleResponse.Companion.getErrResponse(-1, "" + err.getMessage()));
        }
    }

    @Override
    public void onRecvNotify(int deviceType, String action, String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), action, data}, this,
            changeQuickRedirect, false, 17779, new Class[]{Integer.TYPE, String.class, String.class},
            Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("CXBlePulseCallback", "CX onRecvNotify: deviceType=" + deviceType + " action=" + action + " data=" + data);
        // Notifies whose action is null or empty are dropped before anything is posted.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                CxBlePulseCallback.handleNotify(deviceType, action, data);
            }
        });
    }

    /**
     * Runs on the main looper. It maps the numeric device type to a DeviceType and passes the
     * action and data to every matching web view. It then relays the notify to the live process
     * when it is running in another process.
     */
    private static final void handleNotify(int deviceType, String action, String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), action, data}, null,
            changeQuickRedirect, true, 17782, new Class[]{Integer.TYPE, String.class, String.class},
            Void.TYPE).isSupported) {
            return;
        }
        MultiDeviceConnectionManager deviceConn = MultiDeviceConnectionManager.Companion.getInstance();
        DeviceType fromCode = DeviceType.Companion.fromTypeCode(deviceType);
        if (action == null) {
            action = "";
        }
        // Gson serializes the string itself, so the web view receives a quoted and escaped JSON
        // string: data {"a":1} becomes "{\"a\":1}".
        String json = GsonUtil.getGson().toJson(data);
        if (json == null) {
            json = "";
        }
        deviceConn.notifyWebView(fromCode, action, json);
        // The relay runs after the web view notify, and any Throwable is caught here, so a relay
        // failure cannot undo or block the notify that was already sent.
        try {
            // outside the live process, forward the notify to it as well
            if (!YKPocess.isLiveProcess()) {
                JSONObject notifyJson = new JSONObject();
                notifyJson.put("action", action == null ? "" : action);
                // The relayed payload carries the raw data string, not the Gson-quoted form, and
                // "{}" when data is null.
                notifyJson.put("data", data == null ? "{}" : data);
                // The type is always the CX code, whatever deviceType the notify arrived with.
                notifyJson.put("type", DeviceType.CX.getTypeCode());
                RBleCmdToLive.LiveCmdSender liveCmdSender = RBleCmdToLive.sender;
                String payload = notifyJson.toString();
                liveCmdSender.sendNotify(18, payload);
            }
        } catch (Throwable th) {
        }
    }

    public static final class Companion {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
