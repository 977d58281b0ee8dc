/*
 * Reports the device's connection kind as "wifi", "mobile" or an empty string, using the
 * application's ConnectivityManager. getNetworkType is the public entry and delegates to
 * detectNetworkType, and each passes through its own PatchProxy check first. One shared instance
 * is built in the static block.
 */
package com.syronix.airclass.device;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NetworkTypeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final NetworkTypeProvider instance;

    private NetworkTypeProvider() {
    }

    public final String getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17346, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A patch on either this method or detectNetworkType can replace the answer.
        return this.detectNetworkType();
    }

    /**
     * Returns "wifi" when the wifi network is connected or connecting, "mobile" when another network is
     * available and a telephony service exists, else an empty string.
     */
    private final String detectNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17347, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        Application application = AppContextHolder.getApplication();
        // With no application context available, the network kind is reported as unknown.
        if (application == null) {
            return "";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // An active and available network is required first; without one the result is "" even if
        // wifi is connecting.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            // Wifi is checked even when another network is the active one, so a connected or
            // connecting wifi wins over an active mobile link.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State state = wifiInfo.getState();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return "wifi";
                }
            }
            // The active network's own type is never read, so any available non-wifi network
            // counts as "mobile" whenever a telephony service exists.
            if (application.getSystemService(Context.TELEPHONY_SERVICE) == null) {
                return "";
            }
            return "mobile";
        }
        return "";
    }

    static {
        // Eager singleton, created when the class is first loaded.
        NetworkTypeProvider provider = new NetworkTypeProvider();
        instance = provider;
    }
}
