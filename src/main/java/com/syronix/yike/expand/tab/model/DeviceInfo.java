/*
 * Reports the device class as a request value: "pad" when ScreenUtil.isPad judges the app context
 * a tablet, otherwise "app". Expandentrance.Input.buildInput sends it as the device parameter.
 */
package com.syronix.yike.expand.tab.model;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30421, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ScreenUtil.isPad(AppVersion.getContext()) ? "pad" : "app";
    }
}
