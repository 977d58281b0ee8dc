/*
 * Gray-release switches driven by a remote config string. setValue loads the raw JSON into a
 * static field, and both switches read it, returning false when it is empty. Each switch looks for
 * entries matching the app id and a minimum version code. The software switch also requires a
 * whitelisted device brand and OS level. A matching entry then admits a user when the last two
 * digits of the uid fall below the configured percentage. useSoftwareControl caches its answer
 * after its first evaluation of a non-empty config.
 */
package com.dradenor.yike.mvp.util;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.configkey.ConfigKey;
import com.baidu.homework.livecommon.configkey.MercuryConfigStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodingConfigUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CodingConfigUtil";
    private static Logger logger = new Logger(TAG, true);
    /**
     * Set once useSoftwareControl has started evaluating a non-empty config; from then on the
     * cached mUserSoftWare is returned, even if setValue later loads a new config.
     */
    private static boolean mHasGetLocalValue = false;
    /**
     * Cached software-switch result; false unless a whitelisted match admits the uid.
     */
    private static boolean mUserSoftWare = false;

    /**
     * Raw JSON text; null or empty turns both switches off.
     */
    public static String codingCommonConfig;

    public static void setValue() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 55572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the config but does not reset the cached software result.
        codingCommonConfig = MercuryConfigStore.getConfig(ConfigKey.codingCommonConfig);
        logger.d("", "codingCommonConfig = " + codingCommonConfig);
    }

    /**
     * 可拖动的seekbar 灰度开关
     */
    public static boolean getIsSeekBarControl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 55573, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(codingCommonConfig)) {
            return false;
        }
        String appid = AppContextHolder.getAppId();
        int curVc = AppVersion.getVersionCode();
        long uid = AppVersion.getInstance().getUserInfo().getUid();
        logger.d("seekbarControl", "水星配置：" + codingCommonConfig + ",包名：,curVc:" + curVc + ",uid:" + uid);
        try {
            JSONObject jsonObject = new JSONObject(codingCommonConfig);
            if (jsonObject.has("seekbarControl")) {
                JSONArray jsonArray = jsonObject.getJSONArray("seekbarControl");
                int length = jsonArray.length();
                // An empty seekbarControl array turns the switch off.
                if (length <= 0) {
                    return false;
                }
                // The first entry with a matching appId and a vc at or below the current version
                // decides the answer; later entries are ignored even when it returns false.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                    // getString, getInt and getDouble throw when a key is missing or mistyped; the
                    // catch below then returns false, so one malformed entry ends the whole
                    // search.
                    String itemAppid = itemJsonObject.getString("appId");
                    int itemVc = itemJsonObject.getInt("vc");
                    float itemPercent = (float) itemJsonObject.getDouble("percent");
                    if (AppVersion.isDebug()) {
                        logger.d("", "appId：" + itemAppid + ",vc：" + itemVc + ",percent:" + itemPercent);
                    }
                    if (appid.equals(itemAppid) && curVc >= itemVc) {
                        return checkUidByPercent(uid, itemPercent);
                    }
                }
            }
        } catch (Exception e) {
            logger.e(TAG, "getIsSeekBarControl error:" + e);
        }
        return false;
    }

    /**
     * 纯软开关
     */
    public static boolean useSoftwareControl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 55574, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Cached path: no parsing after the first evaluation.
        if (mHasGetLocalValue) {
            logger.d("software", "mUserSoftWare=" + mUserSoftWare);
            return mUserSoftWare;
        } else if (TextUtils.isEmpty(codingCommonConfig)) {
            return false;
        } else {
            // The flag is set before parsing, so a parse failure fixes the result at false for the
            // rest of the process.
            mHasGetLocalValue = true;
            String appid = AppContextHolder.getAppId();
            int curVc = AppVersion.getVersionCode();
            long uid = AppVersion.getInstance().getUserInfo().getUid();

            //当前机型信息
            String deviceBrand = Build.BRAND;
            if (!TextUtils.isEmpty(deviceBrand)) {
                // Lowercasing with Locale.US keeps the brand comparison independent of the device
                // locale.
                deviceBrand = deviceBrand.trim().toLowerCase(Locale.US);
            }
            int osVersion = Build.VERSION.SDK_INT;

            logger.d("software", "水星配置：" + codingCommonConfig + ",包名：,curVc:" + curVc + ",uid:" + uid);
            try {
                JSONObject jsonObject = new JSONObject(codingCommonConfig);
                if (jsonObject.has("software")) {
                    JSONArray softArray = jsonObject.getJSONArray("software");
                    int length = softArray.length();
                    if (length > 0) {
                        for (int i = 0; i < softArray.length(); i++) {
                            JSONObject itemJsonObject = softArray.getJSONObject(i);
                            String itemAppid = itemJsonObject.getString("appId");
                            int itemVc = itemJsonObject.getInt("vc");
                            float itemPercent = (float) itemJsonObject.getDouble("percent");
                            if (AppVersion.isDebug()) {
                                logger.d("software", "水星配置：appId：" + itemAppid + ",vc：" + itemVc + ",percent:" + itemPercent);
                            }
                            JSONArray jsonArray = itemJsonObject.getJSONArray("whiteList");
                            List<Integer> osVersionList = new ArrayList<>();
                            // An entry with an empty whiteList is skipped; a missing whiteList
                            // throws and stops the whole parse.
                            if (jsonArray.length() <= 0) {
                                continue;
                            }
                            // There is no break: each matching brand entry across all items
                            // overwrites mUserSoftWare, so the last match wins. Example: two
                            // matches whose percents give true and then false end as false.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject brandJson = jsonArray.getJSONObject(j);
                                String brandName = brandJson.getString("brand").trim();
                                brandName = brandName.toLowerCase(Locale.US);
                                // 获取 OS 版本数组
                                osVersionList.clear();
                                JSONArray osVersionArray = brandJson.getJSONArray("osVersion");
                                for (int k = 0; k < osVersionArray.length(); k++) {
                                    // optInt gives 0 for an element that is not a number.
                                    osVersionList.add(osVersionArray.optInt(k));
                                }
                                // Brand names are trimmed and lowercased, so "  AbC " matches a
                                // Build.BRAND of "abc". The int osVersion is boxed, so contains
                                // compares by value.
                                if (appid.equals(itemAppid) && curVc >= itemVc && brandName.equals(deviceBrand) && osVersionList.contains(osVersion)) {
                                    logger.d("", "品牌：" + deviceBrand + ",osVersion：" + osVersion);
                                    mUserSoftWare = checkUidByPercent(uid, itemPercent);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On an exception, mUserSoftWare keeps any value set before the failure.
                logger.e(TAG, "useSoftwareControl error:" + e);
            }
            logger.d("software", "mUserSoftWare=" + mUserSoftWare);
            return mUserSoftWare;
        }
    }

    /**
     * 根据uid和配置的比例 判断改uid是否命中
     */
    private static boolean checkUidByPercent(long uid, float percent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid), new Float(percent)}, null, changeQuickRedirect, true, 55575, new Class[]{Long.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A uid or percent of 0 is never admitted.
        if (uid == 0 || percent == 0) {
            logger.d("checkUidByPercent", "未放量 percent= " + percent);
            return false;
        }
        // A percent of exactly 1 admits every nonzero uid.
        if (percent == 1) {
            logger.d("checkUidByPercent", "全量 percent= " + percent);
            return true;
        }
        // uid 末两位与放量百分比比较
        int uidLast = (int) (uid % 100);
        // Truncated to an int: 0.25 gives 25. Then uid 12310 has last two digits 10 < 25 and is
        // admitted, while uid 12345 gives 45 and is not.
        int percentValue = (int) (percent * 100);
        logger.d("checkUidByPercent", "uidLast= " + uidLast + ",percentValue=" + percentValue);
        if (uidLast < percentValue) {
            return true;
        }
        return false;
    }
}
