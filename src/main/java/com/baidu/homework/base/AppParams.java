/*
 * Builds, once at class load, a fixed map of client and device parameters (skin, app versions,
 * screen sizes and density, app id, Android version, Pad or Phone type, OS type and ABI bitness).
 * getParams hands out that same map. The static block reads the application and context holders,
 * so both must be ready before this class is first used.
 */
package com.baidu.homework.base;

import android.content.res.Resources;
import android.os.Build;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.rehearsal.AiRehearsal;
import com.baidu.homework.livecommon.util.OsTypeUtil;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.player.UnionPlayerUtil;

import java.util.HashMap;
import java.util.Map;

public class AppParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Map<String, String> params = new HashMap();

    static {
        params.put("feSkinName", "skin-gray");
        params.put("ykvc", AppVersion.ykVersion);
        params.put("zbkvc", AppVersion.zbkVersionCode);
        params.put("screensize", com.baidu.homework.activity.live.helper.ScreenSizeHelper.getScreenSize(BaseApplication.getApplication()));
        params.put("physicssize", com.baidu.homework.activity.live.helper.ScreenSizeHelper.getPhysicsSize(BaseApplication.getApplication()));
        Resources resources = AppContextHolder.getContext().getResources();
        // Density is stored as its decimal text; for example, 2.75 becomes "2.75".
        params.put("screenscale", resources.getDisplayMetrics().density + "");
        params.put("appId", "youketang");
        String deviceType = ScreenUtil.isPad(BaseApplication.getApplication()) ? "Pad" : "Phone";
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("deviceType", deviceType);
        params.put("osType", OsTypeUtil.getOsType().name());
        params.put("abis", AbiInfo.INSTANCE.supports64BitAbi() ? "1" : "0");
        params.put("appBit", AbiInfo.INSTANCE.is64Bit() ? "64" : "32");
        // When AI rehearsal is on, the player's debug flag is also switched on during this
        // one-time setup.
        if (AiRehearsal.isEnabled()) {
            UnionPlayerUtil.debugEnabled = true;
            AiRehearsal.logger.e("init", "init，为网络库和流媒体设置ai预演开关");
        }
    }

    public static Map<String, String> getParams() {
        // Returns the shared map itself, so changes made by one caller are seen by all later
        // callers.
        return params;
    }
}
