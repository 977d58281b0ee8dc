/*
 * Reports the installed version code of the device maker's app store. The store package is chosen
 * once, by ROM type, when the class loads.
 */
package com.baidu.homework.livecommon.util;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 应用商店工具类
 */

public class AppMarketUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays empty unless the static block matched a known ROM. An empty name makes
     * getMarketVersionCode() return 0 without querying PackageManager.
     */
    private static String marketPackageName = "";

    /**
     * 获取应用商店版本code
     */
    public static int getMarketVersionCode() {
        int versionCode = 0;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14107, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Any Throwable, for example the store package not being installed, is swallowed and
        // yields 0.
        try {
            CharSequence charSequence = marketPackageName;
            if (!TextUtils.isEmpty(charSequence)) {
                versionCode = AppContextHolder.getContext().getPackageManager().getPackageInfo(charSequence.toString(), 16384).versionCode;
                return versionCode;
            }
        } catch (Throwable th) {
        }
        return versionCode;
    }

    static {
        // OPPO and VIVO map to their store packages. Every other ROM keeps the empty name.
        switch (RomUtil.getRomType()) {
            case OPPO:
                marketPackageName = "com.oppo.market";
                break;
            case VIVO:
                marketPackageName = "com.bbk.appstore";
                break;
            default:
                break;
        }
    }
}
