/*
 * Turns a network error for a request URL into a user-facing message, and also feeds the error
 * into the first channel of ErrorDialogThrottler so repeated failures eventually show a dialog.
 * Silent codes yield an empty string and are not reported; format error codes are reported and
 * then yield a fixed upgrade-and-retry message; other codes fall through to the code's own info
 * text.
 */
package com.baidu.homework.livecommon.baseroom.data.error;

import android.content.Context;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 网络错误辅助工具
 */
public final class NetErrorMessageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final NetErrorMessageHelper INSTANCE = new NetErrorMessageHelper();

    private NetErrorMessageHelper() {
    }

    public static final String getErrorMessage(Context context, String url, NetError2 netError) {
        String info;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, netError}, null, changeQuickRedirect, true, 12445, new Class[]{Context.class, String.class, NetError2.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(netError, "netError");
        String errorInfo = netError.getErrorCode().getErrorInfo();
        // Returns before the throttler call, so these three codes never count toward the dialog.
        if (Intrinsics.areEqual(netError.getErrorCode(), NetError.SILENT_CODE_1) || Intrinsics.areEqual(netError.getErrorCode(), NetError.SILENT_CODE_2) || Intrinsics.areEqual(netError.getErrorCode(), NetError.SILENT_CODE_3)) {
            return "";
        }
        // The dialog text is the URL followed by the error code's string form; format errors pass
        // through here before their own return, so they do count toward the dialog.
        ErrorDialogThrottler.reportFirstThrottled(context, url + "" + netError.getErrorCode());
        if (Intrinsics.areEqual(netError.getErrorCode(), NetError.FORMAT_ERROR_CODE_1) || Intrinsics.areEqual(netError.getErrorCode(), NetError.FORMAT_ERROR_CODE_2)) {
            // The fixed text says the data format is wrong and suggests upgrading to the latest
            // version before retrying.
            return "数据格式错误，建议您升级到最新版本后重试";
        }
        Intrinsics.checkNotNullExpressionValue(errorInfo, "errorInfoStr");
        boolean contains = StringsKt.contains(errorInfo, "", false);
        if (!contains) {
            return errorInfo + "";
        }
        info = netError.getErrorCode().getErrorInfo();
        Intrinsics.checkNotNullExpressionValue(info, "netError.errorCode.errorInfo");
        return info;
    }
}
