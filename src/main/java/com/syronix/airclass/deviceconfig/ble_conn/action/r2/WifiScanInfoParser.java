/*
 * Turns one Wi-Fi scan entry, given as a JSONObject, into a WifiScanInfo; R2BlePulseCallback hands
 * the shared INSTANCE to FlutterResponseHandler to parse Wi-Fi list replies. The generic invoke
 * casts its argument and passes it to the typed one.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
* WifiScanInfo解析器
*/
public final class WifiScanInfoParser extends kotlin.jvm.internal.Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final WifiScanInfoParser INSTANCE = new WifiScanInfoParser();

    WifiScanInfoParser() {
        super(1);
    }

    @Override
    public /* bridge */ /* synthetic */ Object invoke(Object item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 17837, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Any argument that is not a JSONObject fails here with a ClassCastException.
        return invoke((JSONObject) item);
    }

    public final WifiScanInfo invoke(JSONObject item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 17836, new Class[]{JSONObject.class}, WifiScanInfo.class);
        if (proxy.isSupported) {
            return (WifiScanInfo) proxy.result;
        }
        // Missing fields get defaults: ssid "", rssi 0 and auth 1, so {"ssid":"a"} becomes
        // WifiScanInfo("a", 0, 1).
        String ssid = item.optString("ssid", "");
        int rssi = item.optInt("rssi", 0);
        int auth = item.optInt("auth", 1);
        return new WifiScanInfo(ssid, rssi, auth);
    }
}
