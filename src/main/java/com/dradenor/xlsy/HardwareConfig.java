/*
 * Names hardware type codes and tells whether a code belongs to the newer device types.
 */
package com.dradenor.xlsy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HardwareConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final HardwareConfig INSTANCE = new HardwareConfig();

    private HardwareConfig() {
    }

    public static final String TYPE_R1 = "xbr1";

    public static final String TYPE_XC = "xch1";

    public static final String TYPE_XZ = "xz";

    public final boolean isNewType(String hardwareType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hardwareType}, this, changeQuickRedirect, false, 41159, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for TYPE_XZ or TYPE_R1 only: "xz" and "xbr1" give true, while "xch1", any other
        // code and null give false, since TextUtils.equals accepts null.
        return !TextUtils.equals(hardwareType, TYPE_XZ) ? TextUtils.equals(hardwareType, TYPE_R1) : true;
    }
}
