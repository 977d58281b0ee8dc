/*
 * Checks whether the device's location service is on, and opens system settings screens so the
 * user can enable location or location scanning. Each method first asks the patch proxy whether it
 * handles the call, and returns that result if it does. Both jump methods follow one pattern. They
 * try a specific settings screen, fall back to the general settings screen when no activity
 * handles it, and return false only when the fallback launch also throws.
 */
package com.dradenor.device.ble.service.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SettingCheckUtil {
    public static final SettingCheckUtil INSTANCE = new SettingCheckUtil();
    public static ChangeQuickRedirect changeQuickRedirect;

    private SettingCheckUtil() {
    }

    public final boolean isLocServiceEnable(Context context) { // 判断定位服务是否开启
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36564, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location manager the check cannot be made, so location is reported as enabled.
        if (locationManager == null) {
            return true;
        }
        // From API 28 the platform reports the overall location switch directly. Older versions
        // count location as on when either the GPS or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception unused) {
            // A provider that cannot be queried is treated as enabled
            return true;
        }
    }

    public final boolean jumpLocationSetting(Context context) { // 定位
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36565, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is required because the context may not be an activity, and starting an
        // activity from a non-activity context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException unused) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception unused2) {
                return false;
            }
        }
    }

    public final boolean jumpLocationScanning(Context context) { // 搜索设备
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36566, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Intent intent = new Intent();
        // The scanning screen is named by a literal action string. Devices that have no such
        // screen fall through to the general settings screen below.
        intent.setAction("android.settings.LOCATION_SCANNING_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException unused) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception unused2) {
                return false;
            }
        }
    }
}
