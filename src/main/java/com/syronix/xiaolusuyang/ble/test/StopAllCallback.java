/*
 * Reply callback for StopAllV2Action that shows each reply string as a toast. It has no web view,
 * and call returns early when PatchProxy reports that a patch handled it.
 */
package com.syronix.xiaolusuyang.ble.test;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StopAllCallback extends HybridWebView.AdInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    StopAllCallback() {
        super("", null);
    }

    @Override
    public void call(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29754, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast((CharSequence) param);
    }
}
