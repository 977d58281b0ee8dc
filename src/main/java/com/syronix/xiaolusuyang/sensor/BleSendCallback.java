/*
 * Callback handed to the raw-data send in GyroActivity2.cxStart; call adds nothing beyond the base
 * class, so the result is not written to the activity's text view.
 */
package com.syronix.xiaolusuyang.sensor;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

public final class BleSendCallback extends HybridWebView.AdInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 29939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.call(params);
    }

    BleSendCallback(HybridWebView hybridWebView) {
        super("", (WebView) hybridWebView);
    }
}
