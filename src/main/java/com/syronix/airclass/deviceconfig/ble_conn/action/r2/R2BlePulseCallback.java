/*
 * Routes replies and notifications from the native BLE layer for one device family to waiting
 * JavaScript callbacks, the Flutter response handler and the web view. A caller registers a
 * HybridWebView.AdInfo callback under an action name before the command is sent. When
 * onRecvResponse later sees that action, a runnable posted to the main thread takes the oldest
 * callback for it and calls it with a result or error JSON. Raw data and Wi-Fi or network-config
 * replies go to FlutterResponseHandler instead. Notifications go to the static listener, the web
 * view and, outside the live process, to the live process.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonConfig;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager;
import com.syronix.airclass.deviceconfig.ble_conn.selsaria.SelsariaCommands;
import com.syronix.airclass.deviceconfig.ble_conn.action.common.FlutterResponseHandler;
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

public final class R2BlePulseCallback implements BlePulseNative.BlePulseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    /**
     * Read only in onRecvNotify, which copies it to a local before use; while it is null,
     * notifications are not passed to a listener.
     */
    private static volatile ResultCallback listener;

    // 主线程Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 存储action到回调队列的映射
    private final Map<String, ArrayDeque<HybridWebView.AdInfo>> callbacks = new LinkedHashMap<>();

    /**
     * Queues a callback to receive the next reply for this action; it has no effect on its own
     * until onRecvResponse matches the action and calls takeCallback.
     */
    public final void registerCallback(String action, HybridWebView.AdInfo callback) {
        // This PatchProxy check opens every method and posted runnable in this file: when the
        // proxy reports the call as supported, that result replaces the body that follows.
        if (PatchProxy.proxy(new Object[]{action, callback}, this, changeQuickRedirect, false, 17814, new Class[]{String.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback is ignored, so no empty queue is ever created for an action.
        if (callback != null) {
            ArrayDeque<HybridWebView.AdInfo> queue = callbacks.get(action);
            if (queue == null) {
                queue = new ArrayDeque<>();
                callbacks.put(action, queue);
            }
            // Callbacks for one action form a FIFO queue, so replies are matched in registration
            // order: if "xbr2_version" is registered twice, the first reply goes to the first
            // callback and the second reply to the second.
            queue.add(callback);
            LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "设置returnCallback: action=" + action + "" + queue.size());
        }
    }

    /**
     * Removes and returns the oldest callback for the action, or null when none is queued; every
     * response path in this file calls it from a runnable posted to the main thread.
     */
    public final HybridWebView.AdInfo takeCallback(String action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 17815, new Class[]{String.class}, HybridWebView.AdInfo.class);
        if (proxy.isSupported) {
            return (HybridWebView.AdInfo) proxy.result;
        }
        ArrayDeque<HybridWebView.AdInfo> queue = callbacks.get(action);
        HybridWebView.AdInfo cb = queue != null ? queue.removeFirstOrNull() : null;
        // Dropping the emptied queue means the map only ever holds actions that still have a
        // waiting callback.
        if (queue != null && queue.isEmpty()) {
            callbacks.remove(action);
        }
        return cb;
    }

    /**
     * Discards every pending callback without calling it, so any JavaScript waiting on those
     * actions gets no reply from this class.
     */
    public final void clearCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This counts actions, not callbacks: two queued for "xbr2_version" plus one for
        // "xbr2_electric" logs 2.
        int count = callbacks.size();
        callbacks.clear();
        LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "清理所有returnCallback，共清理 " + count + "");
    }

    /**
     * Raw bytes are not parsed here; they go unchanged to FlutterResponseHandler, tagged with this
     * class name as the source.
     */
    @Override
    public void onRecvRawData(int deviceType, byte[] data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), data}, this, changeQuickRedirect, false, 17817, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        FlutterResponseHandler.instance.dispatchRawData(deviceType, data, "R2BlePulseCallback");
    }

    /**
     * Logs the failure, drops all pending callbacks, and tells FlutterResponseHandler about the
     * exception with an empty extra-data map; the code and message are only logged.
     */
    @Override
    public void onRecvException(int deviceType, int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), Integer.valueOf(code), message}, this, changeQuickRedirect, false, 17818, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "R2 onRecvException: deviceType=" + deviceType + " code=" + code + " message=" + message);
        // Clearing here means replies that arrive after the exception no longer match callbacks
        // registered before it.
        clearCallbacks();
        FlutterResponseHandler.instance.dispatchException(deviceType, "R2BlePulseCallback", new LinkedHashMap<>());
    }

    /**
     * Chooses a handler by action. Network-config and Wi-Fi-list replies go to
     * FlutterResponseHandler. MAC, version and battery replies are parsed here into a result JSON
     * for the waiting callback. Any other non-null action becomes a BleResponse success or error.
     */
    @Override
    public void onRecvResponse(int deviceType, String action, String response) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), action, response}, this, changeQuickRedirect, false, 17819, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "R2 onRecvResponse: deviceType=" + deviceType + " action=" + action + " response=" + response);
        // The two command names come from SelsariaCommands at call time, so these branches are
        // checked before the fixed "xbr2_" strings below.
        if (Intrinsics.areEqual(action, SelsariaCommands.INSTANCE.getNetConfigCommand())) {
            FlutterResponseHandler.instance.handleNetworkConfigResponse(deviceType, response, "R2BlePulseCallback");
        } else if (Intrinsics.areEqual(action, SelsariaCommands.INSTANCE.getWifiListCommand())) {
            // WifiScanInfoParser.INSTANCE is passed as the function that turns each Wi-Fi list
            // entry JSON into a WifiScanInfo.
            FlutterResponseHandler.instance.handleWifiListResponse(deviceType, response, "R2BlePulseCallback", WifiScanInfoParser.INSTANCE);
        } else if (Intrinsics.areEqual(action, "xbr2_macAddress")) {
            LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "R2收到MAC地址查询响应: " + response);

            // 解析MAC地址响应
            try {
                // A null response is parsed as "{}", so it ends in the failure branch with code -1
                // and an empty message rather than in the catch block.
                String safeResponse = response != null ? response : "{}";
                JSONObject jsonObject = new JSONObject(safeResponse);

                // A missing or non-numeric "code" defaults to -1, so only an explicit 0 can count
                // as success.
                int code = jsonObject.optInt("code", -1);
                String message = jsonObject.optString("message", "");
                JSONObject data = jsonObject.optJSONObject("data");

                // Success needs both code 0 and a "data" object; a reply with code 0 but no "data"
                // takes the failure path and reports code 0 with its own message.
                if (code == 0 && data != null) {
                    String macAddress = data.optString("mac", "");
                    LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "R2 MAC地址: " + macAddress);

                    // 构建结果JSON
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("code", 0);
                    resultJson.put("message", "success");
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("macAddress", macAddress);
                    resultJson.put("data", dataJson);

                    // 主线程调用JS回调
                    mainHandler.post(() -> {
                        // The callback is taken inside the posted runnable, not when the reply
                        // arrives, so removal from the queue happens on the main thread.
                        if (PatchProxy.proxy(new Object[]{this, resultJson}, null, changeQuickRedirect, true, 17821, new Class[]{R2BlePulseCallback.class, JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HybridWebView.AdInfo cb = takeCallback("xbr2_macAddress");
                        if (cb != null) {
                            cb.call(resultJson);
                        }
                    });
                } else {
                    // On failure the callback still receives a reply, with the device's code and
                    // message, so its queued entry is consumed either way.
                    LXBleLog.INSTANCE.getLPulse().e("R2BlePulseCallback", "R2 MAC地址查询失败: code=" + code + ", message=" + message);

                    // 主线程调用失败回调
                    mainHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[]{this, Integer.valueOf(code), message}, null, changeQuickRedirect, true, 17822, new Class[]{R2BlePulseCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HybridWebView.AdInfo cb = takeCallback("xbr2_macAddress");
                        if (cb != null) {
                            try {
                                JSONObject errorJson = new JSONObject();
                                errorJson.put("code", code);
                                errorJson.put("message", message);
                                cb.call(errorJson);
                            } catch (Throwable th) {
                                // JSONObject.put declares the checked JSONException, which a
                                // Runnable cannot throw; rethrow passes any such error on without
                                // wrapping it.
                                throw rethrow(th);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Reached when the response is not valid JSON or a put fails; the callback then
                // gets code -1 and the exception message.
                LXBleLog.INSTANCE.getLPulse().e("R2BlePulseCallback", "" + e.getMessage());

                // 主线程调用错误回调
                mainHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[]{this, e}, null, changeQuickRedirect, true, 17823, new Class[]{R2BlePulseCallback.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HybridWebView.AdInfo cb = takeCallback("xbr2_macAddress");
                    if (cb != null) {
                        try {
                            JSONObject errorJson = new JSONObject();
                            errorJson.put("code", -1);
                            errorJson.put("message", "" + e.getMessage());
                            cb.call(errorJson);
                        } catch (Throwable th) {
                            throw rethrow(th);
                        }
                    }
                });
            }
        } else if (Intrinsics.areEqual(action, "xbr2_version")) {
            LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "R2收到版本查询响应: " + response);

            // 解析版本响应
            try {
                String safeResponse = response != null ? response : "{}";
                JSONObject jsonObject = new JSONObject(safeResponse);

                int code = jsonObject.optInt("code", -1);
                String message = jsonObject.optString("message", "");
                JSONObject data = jsonObject.optJSONObject("data");

                if (code == 0 && data != null) {
                    // Missing version fields default to 0, so a "data" object with none of them
                    // yields "0.0.0".
                    int major = data.optInt("major", 0);
                    int minor = data.optInt("minor", 0);
                    int patch = data.optInt("patch", 0);
                    int type = data.optInt("type", 0);

                    // 拼接版本号: major.minor.patch
                    String version = major + "." + minor + "." + patch;

                    // For data {"major":1,"minor":2,"patch":3,"type":5}, the callback receives
                    // data {"version":"1.2.3","type":5}.
                    LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "" + version + ", type=" + type);

                    // 构建结果JSON
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("code", 0);
                    resultJson.put("message", "success");
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("version", version);
                    dataJson.put("type", type);
                    resultJson.put("data", dataJson);

                    // 主线程调用JS回调
                    mainHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[]{this, resultJson}, null, changeQuickRedirect, true, 17824, new Class[]{R2BlePulseCallback.class, JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HybridWebView.AdInfo cb = takeCallback("xbr2_version");
                        if (cb != null) {
                            cb.call(resultJson);
                        }
                    });
                } else {
                    LXBleLog.INSTANCE.getLPulse().e("R2BlePulseCallback", "R2版本查询失败: code=" + code + ", message=" + message);

                    // 主线程调用失败回调
                    mainHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[]{this, Integer.valueOf(code), message}, null, changeQuickRedirect, true, 17825, new Class[]{R2BlePulseCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HybridWebView.AdInfo cb = takeCallback("xbr2_version");
                        if (cb != null) {
                            try {
                                JSONObject errorJson = new JSONObject();
                                errorJson.put("code", code);
                                errorJson.put("message", message);
                                cb.call(errorJson);
                            } catch (Throwable th) {
                                throw rethrow(th);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LXBleLog.INSTANCE.getLPulse().e("R2BlePulseCallback", "" + e.getMessage());

                // 主线程调用错误回调
                mainHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[]{this, e}, null, changeQuickRedirect, true, 17826, new Class[]{R2BlePulseCallback.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HybridWebView.AdInfo cb = takeCallback("xbr2_version");
                    if (cb != null) {
                        try {
                            JSONObject errorJson = new JSONObject();
                            errorJson.put("code", -1);
                            errorJson.put("message", "" + e.getMessage());
                            cb.call(errorJson);
                        } catch (Throwable th) {
                            throw rethrow(th);
                        }
                    }
                });
            }
        } else if (Intrinsics.areEqual(action, "xbr2_electric")) {
            LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "R2收到电量查询响应: " + response);

            // 解析电量响应
            try {
                String safeResponse = response != null ? response : "{}";
                JSONObject jsonObject = new JSONObject(safeResponse);

                int code = jsonObject.optInt("code", -1);
                String message = jsonObject.optString("message", "");
                JSONObject data = jsonObject.optJSONObject("data");

                if (code == 0 && data != null) {
                    // A missing "value" gives -1, which is still sent as a success with electric
                    // -1.
                    int electric = data.optInt("value", -1);

                    LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "" + electric + "%");

                    // 构建结果JSON
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("code", 0);
                    resultJson.put("message", "success");
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("electric", electric);
                    resultJson.put("data", dataJson);

                    // 主线程调用JS回调
                    mainHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[]{this, resultJson}, null, changeQuickRedirect, true, 17827, new Class[]{R2BlePulseCallback.class, JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HybridWebView.AdInfo cb = takeCallback("xbr2_electric");
                        if (cb != null) {
                            cb.call(resultJson);
                        }
                    });
                } else {
                    LXBleLog.INSTANCE.getLPulse().e("R2BlePulseCallback", "" + code + ", message=" + message);

                    // 主线程调用失败回调
                    mainHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[]{this, Integer.valueOf(code), message}, null, changeQuickRedirect, true, 17828, new Class[]{R2BlePulseCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HybridWebView.AdInfo cb = takeCallback("xbr2_electric");
                        if (cb != null) {
                            try {
                                JSONObject errorJson = new JSONObject();
                                errorJson.put("code", code);
                                errorJson.put("message", message);
                                cb.call(errorJson);
                            } catch (Throwable th) {
                                throw rethrow(th);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LXBleLog.INSTANCE.getLPulse().e("R2BlePulseCallback", "" + e.getMessage());

                // 主线程调用错误回调
                mainHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[]{this, e}, null, changeQuickRedirect, true, 17829, new Class[]{R2BlePulseCallback.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HybridWebView.AdInfo cb = takeCallback("xbr2_electric");
                    if (cb != null) {
                        try {
                            JSONObject errorJson = new JSONObject();
                            errorJson.put("code", -1);
                            errorJson.put("message", "" + e.getMessage());
                            cb.call(errorJson);
                        } catch (Throwable th) {
                            throw rethrow(th);
                        }
                    }
                });
            }
        } else {
            // A null action cannot match any queue, so the method returns without posting
            // anything.
            if (action == null) {
                return;
            }
            try {
                String safeResponse = response != null ? response : "{}";
                JSONObject jsonObject = new JSONObject(safeResponse);
                // Only code and message are read here; any "data" in a generic reply is not passed
                // to the callback.
                int code = jsonObject.optInt("code", -1);
                String message = jsonObject.optString("message", "");

                mainHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[]{this, action, Integer.valueOf(code), message}, null, changeQuickRedirect, true, 17830, new Class[]{R2BlePulseCallback.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HybridWebView.AdInfo cb = takeCallback(action);
                    if (cb != null) {
                        // Code 0 is answered through BleResponse.response with 0; any other code,
                        // including the -1 default, becomes an error response with that code and
                        // message.
                        if (code == 0) {
                            BleResponse.Companion.response(cb, 0);
                        } else {
                            String msg = TextUtils.isEmpty(message) ? "" : message;
                            cb.call(BleResponse.Companion.getErrResponse(code, msg));
                        }
                    }
                    // The log runs after the callback and prints null when no callback was queued
                    // for the action.
                    LXBleLog.INSTANCE.getLPulse().d("R2BlePulseCallback", "" + action + ", code=" + code + " returncallback=" + cb);
                });
            } catch (Exception err) {
                // If the reply is not valid JSON, the oldest callback for the action still gets a
                // -1 error carrying the exception message.
                mainHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[]{this, action, err}, null, changeQuickRedirect, true, 17831, new Class[]{R2BlePulseCallback.class, String.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HybridWebView.AdInfo cb = takeCallback(action);
                    if (cb != null) {
                        cb.call(BleResponse.Companion.getErrResponse(-1, "" + err.getMessage()));
                    }
                });
                LXBleLog.INSTANCE.getLPulse().e("R2BlePulseCallback", "R2通用回包解析异常: action=" + action + ", err=" + err.getMessage());
            }
        }
    }

    /**
     * Notifications are not tied to registered callbacks. When LiveCommonConfig.isNewVersion() is
     * true, the raw action and data first go to the static listener. Then, for a non-empty action,
     * a second main-thread post forwards them to the web view and, outside the live process, to
     * the live process.
     */
    @Override
    public void onRecvNotify(final int deviceType, final String action, final String response) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), action, response}, this, changeQuickRedirect, false, 17820, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inside the listener runnable, null action or data is replaced by "", and anything the
        // listener throws is swallowed.
        if (LiveCommonConfig.isNewVersion()) {
            LXBleLog.INSTANCE.getLPulse().i("R2BlePulseCallback", "R2收到通知类变化onRecvNotify: action: " + action + " data:" + response);
            mainHandler.post(() -> {
                if (PatchProxy.proxy(new Object[]{action, response}, null, changeQuickRedirect, true, 17832, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Copying the volatile field once means a concurrent change cannot make the
                    // null check and the call see different listeners.
                    ResultCallback resultCallback = listener;
                    if (resultCallback != null) {
                        resultCallback.onResult(action != null ? action : "", response != null ? response : "");
                    }
                } catch (Throwable th) {
                }
            });
        }

        // 空值检查
        if (TextUtils.isEmpty(action)) {
            // This return skips only the web view and live-process forwarding; the listener post
            // above happens first and also sees empty actions.
            return;
        }

        // 主线程发送到 Live 层
        mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(deviceType), action, response}, null, changeQuickRedirect, true, 17833, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The integer device type is turned into a DeviceType so MultiDeviceConnectionManager
            // can target the matching web view.
            MultiDeviceConnectionManager manager = MultiDeviceConnectionManager.Companion.getInstance();
            DeviceType type = DeviceType.Companion.fromTypeCode(deviceType);
            String actionName = action != null ? action : "";
            // Gson serializes the response String itself, so the web view gets a quoted, escaped
            // JSON string literal, or "null" when response is null.
            String json = GsonUtil.getGson().toJson(response);
            manager.notifyWebView(type, actionName, json != null ? json : "");
            try {
                // The live process is skipped, and other processes send the action and raw data
                // wrapped in a JSON payload through RBleCmdToLive; errors in this step are
                // swallowed.
                if (!YKPocess.isLiveProcess()) {
                    JSONObject payload = new JSONObject();
                    payload.put("action", action != null ? action : "");
                    payload.put("data", response != null ? response : "{}");
                    RBleCmdToLive.sender.sendNotify(12, payload.toString());
                }
            } catch (Throwable th) {
            }
        });
    }

    // 不经声明直接重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type lets callers write "throw rethrow(th)".
        throw (T) thrown;
    }

    /**
     * Holds no members beyond the PatchProxy field; it exists as the static Companion field of the
     * outer class.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one,
         * which is how Companion is built above.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
