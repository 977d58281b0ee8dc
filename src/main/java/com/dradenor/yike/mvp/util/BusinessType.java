/*
 * Classifies integer business type codes; permission checks apply exactly to the codes isHxLive
 * accepts, which are 4, 6, 8 and 9.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BusinessType {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int HX_TYPE = 6;
    private static final int HX_FOREIGN_TYPE = 4;

    public static boolean isNeedPermissionCheck(int businessType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(businessType)}, null, changeQuickRedirect, true, 55538, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The int is widened to long; for example, 6 gives true and 5 gives false.
        return isHxLive(businessType);
    }

    public static boolean isHxLive(long businessType) {
        return businessType == 6 || businessType == 4 || businessType == 8 || businessType == 9;
    }
}
