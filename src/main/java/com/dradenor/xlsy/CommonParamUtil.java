/*
 * Builds a map of device, app and session values for requests, once per process or once per
 * release(). getCommonParam fills the static map on its first call and returns that same map
 * afterwards. release() empties it, so the next call rebuilds it and picks up a fresh token or
 * network type.
 */
package com.dradenor.xlsy;

import android.os.Build;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.util.DeviceTypeUtil;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.AppConfig;
import com.baidu.homework.livecommon.util.OsTypeUtil;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class CommonParamUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final CommonParamUtil INSTANCE = new CommonParamUtil();

    /**
     * Shared by the singleton and every caller: getCommonParam hands out this map itself, so a
     * change made by one caller is seen by all.
     */
    private static final HashMap<String, String> common = new HashMap<String, String>();

    private CommonParamUtil() {
    }

    public static CommonParamUtil getInstance() {
        return INSTANCE;
    }

    /** Forgets the cached parameters, so that the next request builds them again (a new login or room). */
    public void release() {
        common.clear();
    }

    public final HashMap<String, String> getCommonParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41158, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // A non-empty map counts as built, so values such as nt and token stay as first captured
        // until release().
        if (!common.isEmpty()) {
            return common;
        }
        // If a lookup throws partway, the keys put before it stay and the error is only logged.
        // The map is then non-empty, so later calls return that partial set until release().
        try {
            common.put("cuid", StringUtils.emptyIfNull(AppContextHolder.getCuid()));
            common.put("channel", StringUtils.emptyIfNull(AppContextHolder.getChannel()));
            // Read from NetRequest at build time; a later login changes it only after release().
            common.put("token", StringUtils.emptyIfNull(NetRequest.token));
            common.put("vc", String.valueOf(AppContextHolder.getVersionCode()));
            common.put("nt", ClientInfo.isWifi() ? "wifi" : "mobile");
            // Unlike most keys above, vcname is stored without emptyIfNull.
            common.put("vcname", AppContextHolder.getVersionName());
            // 系统
            common.put("os", "android");
            common.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            // zbk 版本
            common.put("zbkvc", AppVersion.zbkVersionCode);
            // yk 版本
            common.put("ykvc", AppVersion.ykVersion);

            // 获取设备id
            common.put("devid", AppVersion.getDeviceId());
            // 设备类型
            common.put("devt", String.valueOf(DeviceTypeUtil.getDeviceType()));
            common.put("brand", Build.BRAND);
            common.put("device", Build.DEVICE);

            common.put("appId", AppConfig.getAppName());
            common.put("gt", "2");
            common.put("width", String.valueOf(ScreenUtil.getScreenWidth()));
            common.put("height",  String.valueOf(ScreenUtil.getScreenHeight()));
            common.put("density", String.valueOf(ScreenUtil.getDensity()));
            common.put("devicemodel", Build.MODEL);

            common.put("os_version", Build.VERSION.RELEASE);
            common.put("osType", OsTypeUtil.getOsType().name());
        } catch (Throwable e) {
            LiveLog.log("common:获取数据出错：" + e.getMessage());
        }
        return common;
    }
}
