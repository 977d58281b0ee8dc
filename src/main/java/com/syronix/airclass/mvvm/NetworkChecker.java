/*
 * Gates an action on network availability: ensureNetwork asks AppVersion whether the network is
 * up, and if it is not, shows the network tip on the given context and returns false so the caller
 * can stop early.
 */
package com.syronix.airclass.mvvm;

import android.content.Context;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final NetworkChecker INSTANCE = new NetworkChecker();

    private NetworkChecker() {
    }

    public final boolean ensureNetwork(Context $this$ensureNetwork) {
        // When a patch reports this call as supported, its Boolean result is returned and the body
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{$this$ensureNetwork}, this, changeQuickRedirect, false, 21767, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null context throws here, before any network check.
        Intrinsics.checkNotNullParameter($this$ensureNetwork, "<this>");
        if (!AppVersion.getInstance().isNetworkAvailable()) {
            AppVersion.getInstance().showNetworkTip($this$ensureNetwork);
            return false;
        }
        return true;
    }
}
