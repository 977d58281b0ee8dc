/*
 * Either opens a jump URL through UrlRouter with the application context or shows a text as a
 * toast, from one method on the singleton INSTANCE.
 */
package com.syronix.yike.expand.log;

import android.text.TextUtils;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final MessageHelper INSTANCE = new MessageHelper();

    private MessageHelper() {

    }

    // 有跳转地址则跳转，否则提示 msg
    public final void showMessage(String jumpUrl, String msg) {
        if (PatchProxy.proxy(new Object[]{jumpUrl, msg}, this, changeQuickRedirect, false, 30678, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so a URL wins whenever it has text, and when
        // both arguments are null or empty nothing happens.
        if (TextUtils.isEmpty(jumpUrl)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            }
        } else {
            UrlRouter.open(AppVersion.getContext(), jumpUrl);
        }
    }
}
