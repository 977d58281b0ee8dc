/*
 * Checks and requests runtime permissions for web pages. isGranted delegates to hasPermission,
 * which asks the application context. requestCameraPermission starts a PermissionX request whose
 * two callbacks share one BooleanRef. Because of that flag, a reply sent from the settings
 * callback suppresses the later denial reply.
 */
package com.dradenor.yk.js.util;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import com.dradenor.yk.js.model.JSResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class CheckPermissionUtils {
    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final CheckPermissionUtils INSTANCE = new CheckPermissionUtils();
    private static final String TAG = "CheckPermissionUtils";

    private CheckPermissionUtils() {
    }

    public final boolean isGranted(String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 60377, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(permission, "permission");
        return hasPermission(permission);
    }

    public final boolean hasPermission(String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 60378, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(permission, "permission");
        // checkSelfPermission returns PERMISSION_GRANTED, which is 0, or PERMISSION_DENIED, which
        // is -1, so the comparison maps the result to a boolean.
        return AppVersion.getApplication().checkSelfPermission(permission) == 0;
    }

    /**
     * Replies 0 on grant and 3102 when the forward-to-settings callback fires. It replies 3103 on denial only
     * if 3102 was not already sent. Nothing is sent when adInfo is null.
     */
    public final void requestCameraPermission(FragmentActivity context, String permission, final HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{context, permission, adInfo}, this, changeQuickRedirect, false, 60379, new Class[]{FragmentActivity.class, String.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // A mutable box that starts at false, because the two lambdas cannot assign a captured
        // local. It lives only for this one request.
        final Ref.BooleanRef hasCallBacked = new Ref.BooleanRef();
        // The permission argument is requested as given, so any runtime permission string works
        // here, not only CAMERA_PERMISSION.
        PermissionX.init(context).permissions(permission)
                .onForwardToSettings((scope, deniedList) -> CheckPermissionUtils.onScopeCallback(adInfo, hasCallBacked, scope, deniedList))
                .request((allGranted, grantedList, deniedList) -> CheckPermissionUtils.onRequestResult(adInfo, hasCallBacked, allGranted, grantedList, deniedList));
    }

    /**
     * Sends 3102 to the page, then marks the request as answered.
     */
    private static final void onScopeCallback(HybridWebView.AdInfo adInfo, Ref.BooleanRef hasCallBacked, ForwardScope scope, List deniedList) {
        if (PatchProxy.proxy(new Object[]{adInfo, hasCallBacked, scope, deniedList}, null, changeQuickRedirect, true, 60380, new Class[]{HybridWebView.AdInfo.class, Ref.BooleanRef.class, ForwardScope.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(hasCallBacked, "$hasCallBacked");
        Intrinsics.checkNotNullParameter(scope, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(deniedList, "<anonymous parameter 1>");
        if (adInfo != null) {
            JSResponse.Companion.responseStatus(adInfo, 3102);
        }
        // Set even when adInfo is null, so the flag records that this callback ran rather than
        // that a reply went out.
        hasCallBacked.element = true;
    }

    /**
     * Receives the final PermissionX result for the request started in requestCameraPermission.
     */
    private static final void onRequestResult(HybridWebView.AdInfo adInfo, Ref.BooleanRef hasCallBacked, boolean allGranted, List grantedList, List deniedList) {
        if (PatchProxy.proxy(new Object[]{adInfo, hasCallBacked, new Byte(allGranted ? (byte) 1 : (byte) 0), grantedList, deniedList}, null, changeQuickRedirect, true, 60381, new Class[]{HybridWebView.AdInfo.class, Ref.BooleanRef.class, Boolean.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(hasCallBacked, "$hasCallBacked");
        // On a full grant the page gets 0 through JSResponse.response, after a log line.
        if (allGranted) {
            YiKeJSLog.INSTANCE.getL().d(TAG, "权限通过");
            if (adInfo != null) {
                JSResponse.Companion.response(adInfo, 0);
            }
        } else if (!hasCallBacked.element && adInfo != null) {
            JSResponse.Companion.responseStatus(adInfo, 3103);
        }
    }
}
