/*
 * Forwards log lines from the Cocos runtime SDK to the container's shared logger at debug level,
 * keeping the SDK's own tag. When a Robust patch is installed for the method, the patch runs
 * instead of this forwarding.
 */
package com.dradenor.yike.mvp.container.impl.cocos.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.zybruntime.lib.ZYBCocosLogListener;

public class ZYBCocosLogListenerImpl implements ZYBCocosLogListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.zybruntime.lib.ZYBCocosLogListener
    public void logFromSDK(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 45084, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.d(tag, message);
    }
}
