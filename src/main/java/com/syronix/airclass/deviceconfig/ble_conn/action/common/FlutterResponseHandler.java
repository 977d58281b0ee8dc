/*
 * Shared handlers that the device-specific BLE callbacks call to turn incoming device data into
 * results for their listeners. Raw bytes go to the per-device SelsariaClient held by
 * BlePulseManager. An exception disconnects the device and empties the map the caller passes in.
 * JSON replies to the network-configuration and Wi-Fi-list commands are parsed and reported to the
 * listener BlePulseManager holds for that device type. Each response handler removes that listener
 * in a finally block, so a listener gets at most one result and must be registered again before
 * the next command.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.common;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.selsaria.esp32.SelsariaClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble.callback.StatusListener;
import com.syronix.airclass.deviceconfig.ble.callback.TextListener;
import com.syronix.airclass.deviceconfig.ble.model.FlutterResponse;
import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo;
import com.syronix.airclass.deviceconfig.ble_conn.BlePulseManager;
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FlutterResponseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor is private, so this instance is the only one, and every caller shares it.
     */
    public static final FlutterResponseHandler instance = new FlutterResponseHandler();

    private FlutterResponseHandler() {
    }

    /**
     * Passes the bytes unchanged to the SelsariaClient registered for deviceType; when none is
     * registered the data is only logged and then dropped.
     */
    public final void dispatchRawData(int deviceType, byte[] data, String logTag) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), data, logTag}, this, changeQuickRedirect, false, 17769, new Class[]{Integer.TYPE, byte[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d(logTag, "onRecvRawData: " + data);
        SelsariaClient selsariaManager = BlePulseManager.INSTANCE.getSelsariaManager(deviceType);
        if (selsariaManager != null) {
            selsariaManager.sendProcessedData(data);
        }
    }

    /**
     * Disconnects the device whose DeviceType matches the numeric code, then removes every entry
     * from returnCallbacks in place, so callers must pass the very map they want emptied; any
     * failure during removal is swallowed.
     */
    public final void dispatchException(int deviceType, String logTag, Map<String, HybridWebView.AdInfo> returnCallbacks) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), logTag, returnCallbacks}, this, changeQuickRedirect, false, 17770, new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d(logTag, "onRecvException: deviceType=" + deviceType);
        MultiDeviceConnectionManager.Companion.getInstance().disconnectDevice(DeviceType.Companion.fromTypeCode(deviceType));
        try {
            // Iterate over a copy of the keys so entries can be removed from the map
            Iterator it = CollectionsKt.toList((Iterable) returnCallbacks.keySet()).iterator();
            while (it.hasNext()) {
                returnCallbacks.remove((String) it.next());
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Passes the reply's code to the device's Wi-Fi connect listener. A missing code gives -1, and
     * a null response is treated as {} and so also gives -1. Unparsable text reports -1 through
     * the catch branch, so the listener gets a status even when the reply is garbage.
     */
    public final void handleNetworkConfigResponse(int deviceType, String response, String logTag) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), response, logTag}, this, changeQuickRedirect, false, 17771, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d(logTag, "收到网络配置响应: " + response);
        if (response == null) {
            response = "{}";
        }
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code", -1);
            String message = json.optString("message", "");
            LXBleLog.INSTANCE.getLPulse().d(logTag, code + ", message=" + message);
            StatusListener wifiConnectCallback = BlePulseManager.INSTANCE.getWifiConnectCallback(deviceType);
            if (wifiConnectCallback != null) {
                wifiConnectCallback.onStatus(code);
            }
        } catch (Exception e) {
            LXBleLog.INSTANCE.getLPulse().e(logTag, "" + e.getMessage());
            StatusListener wifiConnectCallback2 = BlePulseManager.INSTANCE.getWifiConnectCallback(deviceType);
            if (wifiConnectCallback2 != null) {
                wifiConnectCallback2.onStatus(-1);
            }
        } finally {
            // Runs on success and failure alike, so the listener fires once and is then discarded;
            // a later reply with no newly registered listener is logged but reported to nobody.
            BlePulseManager.INSTANCE.removeWifiConnectCallback(deviceType);
        }
    }

    /**
     * Reports scanned networks as a JSON array. Only code 0 together with data.list yields items,
     * each built by itemMapper. Any other code, a missing data or list, or a parse error sends the
     * JSON of an empty list instead, so the listener is not left without a reply.
     */
    public final void handleWifiListResponse(int deviceType, String response, String logTag, Function1<? super JSONObject, WifiScanInfo> itemMapper) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceType), response, logTag, itemMapper}, this, changeQuickRedirect, false, 17772, new Class[]{Integer.TYPE, String.class, String.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d(logTag, "收到wifi列表指令响应: " + response);
        String emptyJson = "{}";
        if (response == null) {
            response = emptyJson;
        }
        try {
            JSONObject json = new JSONObject(response);
            // For example {"code":0,"data":{"list":[{..},{..}]}} maps two entries.
            // {"code":0,"data":{}} falls to the empty-list branch, and {"code":2} goes to the
            // outer else.
            if (json.optInt("code", -1) == 0) {
                JSONObject data = json.optJSONObject("data");
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                if (list != null) {
                    ArrayList items = new ArrayList();
                    int length = list.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws if an element is not an object, which sends the
                        // whole reply to the catch branch and discards items already mapped.
                        JSONObject wifiItem = list.getJSONObject(i);
                        items.add(itemMapper.invoke(wifiItem));
                    }
                    String result = FlutterResponse.Companion.objectToJson(items);
                    TextListener wifiScanCallback = BlePulseManager.INSTANCE.getWifiScanCallback(deviceType);
                    if (wifiScanCallback != null) {
                        wifiScanCallback.onText(result);
                    }
                } else {
                    TextListener wifiScanCallback2 = BlePulseManager.INSTANCE.getWifiScanCallback(deviceType);
                    if (wifiScanCallback2 != null) {
                        wifiScanCallback2.onText(FlutterResponse.Companion.objectToJson(new ArrayList()));
                    }
                }
            } else {
                TextListener wifiScanCallback3 = BlePulseManager.INSTANCE.getWifiScanCallback(deviceType);
                if (wifiScanCallback3 != null) {
                    wifiScanCallback3.onText(FlutterResponse.Companion.objectToJson(new ArrayList()));
                }
            }
        } catch (Exception e) {
            LXBleLog.INSTANCE.getLPulse().e(logTag, "" + e.getMessage());
            TextListener wifiScanCallback4 = BlePulseManager.INSTANCE.getWifiScanCallback(deviceType);
            if (wifiScanCallback4 != null) {
                wifiScanCallback4.onText(FlutterResponse.Companion.objectToJson(new ArrayList()));
            }
        } finally {
            // As with the network reply, the scan listener is one-shot and is removed whatever the
            // outcome.
            BlePulseManager.INSTANCE.removeWifiScanCallback(deviceType);
        }
    }
}
