/*
 * Round-trips a Bundle through transferServer to test the process channel: the receiving side
 * stores 100 under MtdGetTime, and getData logs the value it reads back.
 */
package com.dradenor.yike.mvp.process;

import android.os.Bundle;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;

@ProcessAction
public class MdtMvpProcessTest extends BaseMethod {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String MtdGetTime = "MtdGetTime";

    @Override // com.dradenor.communication.core.transact.BaseMethod
    public Bundle receiverFromClient(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 54214, new Class[]{Bundle.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // The incoming bundle must be non-null; the value is written into it and that same bundle
        // is returned.
        bundle.putInt(MtdGetTime, 100);
        return bundle;
    }

    public static void getData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle transferServer = transferServer(MdtMvpProcessTest.class);
        // With the receiver as shown, this logs 100; getInt yields 0 if the key is absent.
        Log.e("MdtMvpProcessTest", "data " + transferServer.getInt(MtdGetTime));
    }
}
