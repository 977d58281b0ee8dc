/*
 * Reply callback for NotifyConnectStateV2Action that shows each reply string as a toast. Unlike
 * the other toast callbacks, it is built with a CacheHybridWebView.
 */
package com.syronix.xiaolusuyang.ble.test;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

public final class NotifyStateCallback extends HybridWebView.AdInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the CacheHybridWebView created by notifyDis on to the HybridWebView.AdInfo base.
     */
    NotifyStateCallback(CacheHybridWebView cacheHybridWebView) {
        super("", cacheHybridWebView);
    }

    @Override
    public void call(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29744, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast((CharSequence) param);
    }
}
