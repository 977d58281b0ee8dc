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

/**
 * Stateless singleton: the only instance is INSTANCE, created once in the static initializer,
 * since the constructor is private.
 */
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
    public final boolean handleResult(Activity activity, String str) {
        // When the redirect in changeQuickRedirect supports this call, its result is returned and
        // the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 30821, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(str, "result");
        // Case-sensitive substring match, so the marker link can sit anywhere in the scanned text,
        // even inside a longer string.
        boolean z = StringsKt.contains((CharSequence) str, (CharSequence) "https://www.smart-device.example/stuwin.html?action=systemHardware", false);
        if (z) {
            // The whole scanned text is passed on, so its hardwareType and deviceId query
            // parameters carry over to the in-app route.
            String buildDeviceUrl = INSTANCE.buildDeviceUrl(str);
            LiveLog.log("扫码", "是系统硬件的链接：" + str + "  local:" + buildDeviceUrl);
            UrlRouter.open(activity, buildDeviceUrl);
        }
        return z;
    }

    /**
     * Maps a scanned hardware link to the in-app route: the connect page when a hardware type
     * is given, the settings page otherwise.
     */
    public final String buildDeviceUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 30822, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Intrinsics.checkNotNullParameter(str, "inputUrl");
        // A missing parameter and an empty one are treated the same: neither is copied to the
        // route.
        Uri parse = Uri.parse(str);
        String queryParameter = parse.getQueryParameter("hardwareType");
        String queryParameter2 = parse.getQueryParameter("deviceId");
        CharSequence charSequence = queryParameter;
        String str2 = "approuter://www.study-app.example/live/native/devicesetting";
        // Example: hardwareType=3&deviceId=9 gives the connect route with
        // hardwareType=3&deviceId=9&scene=1; with no hardwareType it is the settings route with
        // deviceId=9&scene=1.
        if (!(charSequence == null || charSequence.length() == 0)) {
            str2 = "approuter://www.study-app.example/live/native/deviceconect";
        }
        Uri.Builder buildUpon = Uri.parse(str2).buildUpon();
        if (!(charSequence == null || charSequence.length() == 0)) {
            buildUpon.appendQueryParameter("hardwareType", queryParameter);
        }
        CharSequence charSequence2 = queryParameter2;
        if (!(charSequence2 == null || charSequence2.length() == 0)) {
            buildUpon.appendQueryParameter("deviceId", queryParameter2);
        }
        // scene=1 is always appended, after the optional parameters.
        buildUpon.appendQueryParameter("scene", "1");
        String uri = buildUpon.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "builder.build().toString()");
        return uri;
    }
}
