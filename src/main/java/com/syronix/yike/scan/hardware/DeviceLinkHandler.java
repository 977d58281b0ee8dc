/*
 * Recognizes scanned text containing a fixed hardware-link prefix and opens an in-app device route
 * built from it. handleResult() checks the text, builds the route through buildDeviceUrl() on the
 * singleton, logs both strings and opens the route through UrlRouter. It returns whether it
 * handled the text, so a caller can fall back to other handling when the result is false.
 */
package com.syronix.yike.scan.hardware;

import android.app.Activity;
import android.net.Uri;

import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceLinkHandler {

    public static final DeviceLinkHandler INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        DeviceLinkHandler handler = new DeviceLinkHandler();
        INSTANCE = handler;
    }

    private DeviceLinkHandler() {
    }

    /**
     * Opens the local device page when the scanned text is a system hardware link.
     * Returns whether the scanned text was such a link.
     */
    public final boolean handleResult(Activity activity, String result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, result}, this, changeQuickRedirect, false, 30821, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(result, "result");
        // The match is a case-sensitive substring search, so the prefix may appear anywhere in the
        // text and extra query parameters may follow it.
        boolean isHardwareLink = StringsKt.contains(result, "https://www.smart-device.example/stuwin.html?action=systemHardware", false);
        if (isHardwareLink) {
            String deviceUrl = INSTANCE.buildDeviceUrl(result);
            LiveLog.log("扫码", "是系统硬件的链接：" + result + "  local:" + deviceUrl);
            UrlRouter.open(activity, deviceUrl);
        }
        return isHardwareLink;
    }

    /**
     * Maps a scanned hardware link to the in-app route: the connect page when a hardware type
     * is given, the settings page otherwise.
     */
    public final String buildDeviceUrl(String inputUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputUrl}, this, changeQuickRedirect, false, 30822, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Intrinsics.checkNotNullParameter(inputUrl, "inputUrl");
        Uri inputUri = Uri.parse(inputUrl);
        String hardwareType = inputUri.getQueryParameter("hardwareType");
        String deviceId = inputUri.getQueryParameter("deviceId");
        String route = "approuter://www.study-app.example/live/native/devicesetting";
        // An empty hardwareType counts as missing, the same as null. For example,
        // "...&hardwareType=pen&deviceId=7" yields the deviceconect route with
        // hardwareType=pen&deviceId=7&scene=1, while "...&deviceId=7" alone yields
        // devicesetting?deviceId=7&scene=1.
        if (!(hardwareType == null || hardwareType.length() == 0)) {
            route = "approuter://www.study-app.example/live/native/deviceconect";
        }
        Uri.Builder builder = Uri.parse(route).buildUpon();
        if (!(hardwareType == null || hardwareType.length() == 0)) {
            builder.appendQueryParameter("hardwareType", hardwareType);
        }
        if (!(deviceId == null || deviceId.length() == 0)) {
            builder.appendQueryParameter("deviceId", deviceId);
        }
        // scene=1 is appended on every path, always as the last parameter.
        builder.appendQueryParameter("scene", "1");
        String uri = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "builder.build().toString()");
        return uri;
    }
}
