/*
 * Checks whether the device has a usable network, and reports one as available whenever the check
 * itself cannot be made.
 */
package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14117, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // Returns false only when there is no active network, or it is neither connected
                // nor connecting.
                return (networkInfo == null || !networkInfo.isConnectedOrConnecting()) ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null ConnectivityManager, a null context or any exception ends here, and the network
        // is reported as available.
        return true;
    }
}
