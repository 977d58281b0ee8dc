/*
 * Decides whether the Cocos SDK is on for the running app, using a remote JSON config, and derives
 * a compressed-texture flag from that decision. setValue loads the config into the shared static
 * cocosSDKVal. getCocosSDKSwitch loads it on first use, then checks the app's package name against
 * the config's "android" array. A matching entry gives a minimum version code and a rollout share
 * that is applied by uid. getCompressTextureSwitch combines the result with a texture config flag
 * and stores it. A separate static flag, set from the first room download entry, answers
 * canUseRuntime.
 */
package com.dradenor.yike.mvp.container.impl.cocos;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.configkey.ConfigKey;
import com.baidu.homework.livecommon.configkey.MercuryConfigStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CocosSwitchUtil {
    /**
     * Robust patch hook: when a patch is installed for a method, PatchProxy.proxy reports
     * isSupported and the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger L = new Logger("CocosSwitch", true);

    /**
     * Raw config text. Null means it has not been loaded, which makes getCocosSDKSwitch call
     * setValue; an empty value makes every package check return false.
     */
    public static String cocosSDKVal;
    /**
     * Starts as true, so canUseRuntime returns true until a room list with at least one entry has
     * been passed to setCocosContainerSelect.
     */
    private static boolean cocosContainerSelect = true;

    public static void setValue() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Overwrites any earlier value, so calling this again picks up the current config.
        cocosSDKVal = MercuryConfigStore.getConfig(ConfigKey.zybCocosSDKAllAppGray);
        if (AppVersion.isDebugMode()) {
            L.d("setValue", "cocosSDKVal = " + cocosSDKVal);
        }
    }

    public static boolean getCocosSDKSwitchByPackageName(String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 45071, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both the config and the package name must be non-empty; otherwise the error is logged
        // and the switch is off.
        if (!TextUtils.isEmpty(cocosSDKVal) && !TextUtils.isEmpty(packageName)) {
            int versionCode = AppVersion.getVersionCode();
            long uid = AppVersion.getInstance().getUserInfo().getUid();
            L.d("getCocosSDKSwitch", "水星配置：" + cocosSDKVal + ",包名：" + packageName + ",curVc:" + versionCode + ",uid:" + uid);
            try {
                // Expects an object whose "android" array holds entries with appId, vc and
                // percent. A missing key or a wrong type throws JSONException, which is caught
                // below and gives false.
                JSONArray appArray = new JSONObject(cocosSDKVal).getJSONArray("android");
                String appArrayText = appArray.toString();
                // A package not listed in the config is switched on
                if (!TextUtils.isEmpty(appArrayText) && !appArrayText.contains("\"appId\":\"" + packageName + "\"")) {
                    return true;
                }
                // The check above looks for the whole quoted appId value in the array text, so a
                // name found only inside a longer appId is treated as not listed.
                if (appArray != null && appArray.length() > 0) {
                    for (int i = 0; i < appArray.length(); i++) {
                        JSONObject appItem = appArray.getJSONObject(i);
                        String appId = appItem.getString("appId");
                        int minVersionCode = appItem.getInt("vc");
                        float percent = (float) appItem.getDouble("percent");
                        if (AppVersion.isDebugMode()) {
                            L.d("getCocosSDKSwitch", "appId：" + appId + ",vc：" + minVersionCode + ",percent:" + percent);
                        }
                        // An entry whose appId matches but whose vc is above the running version
                        // is skipped. A later entry with the same appId can still match.
                        if (packageName.equals(appId) && versionCode >= minVersionCode) {
                            return checkUidByPercent(uid, percent);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached when the package is listed but no entry passed the version check, or when
            // parsing failed.
            return false;
        }
        L.e("getCocosSDKSwitch", "水星配置读取失败或包名有误，水星配置：" + cocosSDKVal + "，包名：" + packageName);
        return false;
    }

    /**
     * percent is a fraction of users: 0 (or a uid of 0) means nobody, exactly 1 means everybody,
     * and values in between are compared with the uid's last two digits.
     */
    private static boolean checkUidByPercent(long uid, float percent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid), new Float(percent)}, null, changeQuickRedirect, true, 45072, new Class[]{Long.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (uid == 0 || percent == 0.0f) {
            L.d("checkUidByPercent", "未放量 percent= " + percent);
            return false;
        } else if (percent == 1.0f) {
            L.d("checkUidByPercent", "全量 percent= " + percent);
            return true;
        } else {
            // Last two digits of the uid decide whether the user falls in the rollout share
            int uidLast = (int) (uid % 100);
            // Example: percent 0.3 gives 30. uid 12320 gives 20, which is below 30, so the switch
            // is on; uid 12345 gives 45, so it is off.
            int percentValue = (int) (percent * 100.0f);
            L.d("checkUidByPercent", "uidLast= " + uidLast + ",percentValue=" + percentValue);
            return uidLast < percentValue;
        }
    }

    /**
     * The result is true only when the SDK switch is on, the texture config's match equals 1 and
     * the caller passes true. It is written to storage on every call, so a false result also
     * replaces an earlier true.
     */
    public static boolean getCompressTextureSwitch(boolean enabled) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 45073, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // May load the config on first use, as getCocosSDKSwitch does.
        boolean cocosSDKSwitch = getCocosSDKSwitch();
        boolean compressTexture = SwitchConfig.getSwitch(SwitchKey.useCompressTexture).match == 1;
        L.e("getCompressTextureSwitch", "是否使用纹理压缩，cocosSDK:" + cocosSDKSwitch + ",compressTexture" + compressTexture);
        boolean useCompressTexture = cocosSDKSwitch && compressTexture && enabled;
        DataStorage.putBoolean("use_compress_texture_key", useCompressTexture);
        return useCompressTexture;
    }

    /**
     * The config is loaded only while cocosSDKVal is null; after that, the cached text is reused
     * until setValue is called again.
     */
    public static boolean getCocosSDKSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45074, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (cocosSDKVal == null) {
            setValue();
        }
        return getCocosSDKSwitchByPackageName(AppContextHolder.getContext().getPackageName());
    }

    public static void setCocosContainerSelect(RoomDownInfoList roomDownInfoList) {
        if (PatchProxy.proxy(new Object[]{roomDownInfoList}, null, changeQuickRedirect, true, 45075, new Class[]{RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list leaves the current value unchanged.
        if (roomDownInfoList == null || roomDownInfoList.downInfoList == null || roomDownInfoList.downInfoList.size() <= 0) {
            return;
        }
        // Only the first entry counts: 1 turns the runtime on, and any other value turns it off.
        cocosContainerSelect = roomDownInfoList.downInfoList.get(0).cocosContainerSelect == 1;
    }

    public static boolean canUseRuntime() {
        return cocosContainerSelect;
    }
}
