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

    public static final String getErrorMessage(Context context, String str, NetError2 netError2) {
        String str2;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, netError2}, null, changeQuickRedirect, true, 12445, new Class[]{Context.class, String.class, NetError2.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(netError2, "netError");
        String errorInfo = netError2.getErrorCode().getErrorInfo();
        if (Intrinsics.areEqual(netError2.getErrorCode(), NetError.SILENT_CODE_1) || Intrinsics.areEqual(netError2.getErrorCode(), NetError.SILENT_CODE_2) || Intrinsics.areEqual(netError2.getErrorCode(), NetError.SILENT_CODE_3)) {
            return "";
        }
        ErrorDialogThrottler.reportFirstThrottled(context, str + "" + netError2.getErrorCode());
        if (Intrinsics.areEqual(netError2.getErrorCode(), NetError.FORMAT_ERROR_CODE_1) || Intrinsics.areEqual(netError2.getErrorCode(), NetError.FORMAT_ERROR_CODE_2)) {
            return "数据格式错误，建议您升级到最新版本后重试";
        }
        Intrinsics.checkNotNullExpressionValue(errorInfo, "errorInfoStr");
        boolean contains = StringsKt.contains((CharSequence) errorInfo, (CharSequence) "", false);
        if (!contains) {
            return errorInfo + "";
        }
        str2 = netError2.getErrorCode().getErrorInfo();
        Intrinsics.checkNotNullExpressionValue(str2, "netError.errorCode.errorInfo");
        return str2;
    }
}
