/*
 * Reply callback for the actions MainActivity starts; each reply string it receives is shown as a
 * toast. It is built with no web view, and call returns early when PatchProxy reports that a patch
 * handled it.
 */
package com.syronix.xiaolusuyang.ble.test;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogCallback extends HybridWebView.AdInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    LogCallback() {
        super("", null);
    }

    @Override
    public void call(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29747, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast((CharSequence) param);
    }
}
