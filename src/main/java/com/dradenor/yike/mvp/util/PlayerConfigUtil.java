package com.dradenor.yike.mvp.util;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.RemoteConfigStore;
import com.baidu.homework.livecommon.config.strategy.StrategyKeys;
import com.baidu.homework.livecommon.configkey.ConfigKey;
import com.baidu.homework.livecommon.configkey.MercuryConfigStore;
import com.syronix.common.logger.Logger;
import com.syronix.plugin.H5PluginUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 播放控制开关
 */
public class PlayerConfigUtil {
    private static Logger logger = new Logger("PlayerConfigUtil", true);
    public static String isUpdatePlayerConfig = null;
    private static boolean mHasGetAsyncFromJson = false;
    private static boolean mIsUseAsyncPlayerRtc = false;

    public static void setValue() {
        // Every JSON-based getter below reads the string stored here, so they return their
        // defaults (false, "" or an empty list) until this runs. The value is replaced on each
        // call and not parsed here; each getter parses it again on every call.
        isUpdatePlayerConfig = MercuryConfigStore.getConfig(ConfigKey.airLiveUseConfig);
        logger.d("", "isUpdatePlayerConfig = " + isUpdatePlayerConfig);
    }

    /**
     * 获取按系统版本和内存区分的设备推荐配置
     *
     * @return systemNumber:systemMemory
     */
    public static String getNetDeviceRecommendConfig(String packageName) {
        String bossMemory = "";
        // The package name is only checked for emptiness here. It takes no part in the lookup.
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(packageName)) {
            try {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
                if (jsonObject.has("recommendInteractDeviceConfig")) {
                    JSONObject json = jsonObject.getJSONObject("recommendInteractDeviceConfig");
                    // Example:
                    // {"recommendInteractDeviceConfig":{"systemNumber":"8","systemMemory":"4"}}
                    // yields "8:4". If either inner key is missing, getString throws before the
                    // assignment, so the catch leaves the result as "".
                    bossMemory = json.getString("systemNumber") + ":" + json.getString("systemMemory");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bossMemory;
    }


    /**
     * 获取直播播放器是否使用新版本，
     * 调此方法前必须先调setValue()
     */
    public static boolean getIsUseUpdatePlayer(String packageName) {
        boolean IsUseUpdatePlayer = false;
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(packageName)) {
            // The current version code and user uid select and bucket a rollout entry. The uid is
            // read before parsing, so it is fetched even when the config turns out not to match.
            int curVc = AppVersion.getVersionCode();
            long uid = AppVersion.getInstance().getUserInfo().getUid();
            logger.d("UpdatePlayer", "水星配置：" + isUpdatePlayerConfig + ",包名：" + packageName + ",curVc:" + curVc + ",uid:" + uid);
            try {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
                // getJSONArray throws when "isUseUpdatePlayer" is absent or not an array. The
                // catch then returns false, so a config without this key disables the feature.
                JSONArray jsonArray = jsonObject.getJSONArray("isUseUpdatePlayer");
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A missing or mistyped appId, vc or percent in any entry reached before a
                        // match throws. The whole lookup then falls back to false, even if a later
                        // entry would have matched.
                        JSONObject keyPairsObj = jsonArray.getJSONObject(i);
                        String appId = keyPairsObj.getString("appId");
                        int vc = keyPairsObj.getInt("vc");
                        float percent = (float) keyPairsObj.getDouble("percent");
                        if (AppVersion.isDebug()) {
                            logger.d("", "appId：" + appId + ",vc：" + vc + ",percent:" + percent);
                        }
                        // The first entry whose appId equals the package and whose vc is at or
                        // below the current version decides the result; later entries are never
                        // read. Example: entries [{vc:300,percent:0.2},{vc:200,percent:1}] for the
                        // same appId. At curVc 350 the 20% bucket rule applies. At curVc 250 the
                        // first is skipped and the second returns true.
                        if (packageName.equals(appId) && curVc >= vc) {
                            IsUseUpdatePlayer = checkUidByPercent(uid, percent);
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return IsUseUpdatePlayer;
    }

    /**
     * 是否使用播放器缓存
     */
    public static boolean getIsUsePlayerCache(String packageName) {
        boolean IsUsePlayerCache = false;
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(packageName)) {
            int curVc = AppVersion.getVersionCode();
            long uid = AppVersion.getInstance().getUserInfo().getUid();
            logger.d("UpdatePlayer", "水星配置：" + isUpdatePlayerConfig + ",包名：" + packageName + ",curVc:" + curVc + ",uid:" + uid);
            try {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
                // Same rule and first-match order as getIsUseUpdatePlayer, read from
                // "isUsePlayerCache". A missing key throws and yields false.
                JSONArray jsonArray = jsonObject.getJSONArray("isUsePlayerCache");
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject keyPairsObj = jsonArray.getJSONObject(i);
                        String appId = keyPairsObj.getString("appId");
                        int vc = keyPairsObj.getInt("vc");
                        float percent = (float) keyPairsObj.getDouble("percent");
                        if (AppVersion.isDebug()) {
                            logger.d("", "appId：" + appId + ",vc：" + vc + ",percent:" + percent);
                        }
                        if (packageName.equals(appId) && curVc >= vc) {
                            IsUsePlayerCache = checkUidByPercent(uid, percent);
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return IsUsePlayerCache;
    }

    /**
     * 是否使用流的UTC时间
     */
    public static boolean getIsStreamUtcTime(String packageName) {
        boolean IsUseUtcTime = false;
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(packageName)) {
            int curVc = AppVersion.getVersionCode();
            long uid = AppVersion.getInstance().getUserInfo().getUid();
            try {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
                // Same first-match rollout rule, read from "isUseUtcTime", without the debug
                // logging.
                JSONArray jsonArray = jsonObject.getJSONArray("isUseUtcTime");
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject keyPairsObj = jsonArray.getJSONObject(i);
                        String appId = keyPairsObj.getString("appId");
                        int vc = keyPairsObj.getInt("vc");
                        float percent = (float) keyPairsObj.getDouble("percent");
                        if (packageName.equals(appId) && curVc >= vc) {
                            IsUseUtcTime = checkUidByPercent(uid, percent);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return IsUseUtcTime;
    }

    /**
     * 是否启用弹幕
     */
    public static boolean getIsZybDanmuUse(String packageName) {
        boolean IsRedPacketDanmuUse = false;
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(packageName)) {
            int curVc = AppVersion.getVersionCode();
            long uid = AppVersion.getInstance().getUserInfo().getUid();
            try {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
                // The has() guard makes a missing "isUseDradenorDanmu" key a silent false instead of
                // going through the exception path. The matching rule is otherwise the same as the
                // other rollout getters.
                if (jsonObject.has("isUseDradenorDanmu")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("isUseDradenorDanmu");
                    if (null != jsonArray && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject keyPairsObj = jsonArray.getJSONObject(i);
                            String appId = keyPairsObj.getString("appId");
                            int vc = keyPairsObj.getInt("vc");
                            float percent = (float) keyPairsObj.getDouble("percent");
                            if (packageName.equals(appId) && curVc >= vc) {
                                IsRedPacketDanmuUse = checkUidByPercent(uid, percent);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return IsRedPacketDanmuUse;
    }

    /**
     * 获取异步接口上传值
     */
    public static String getAsyncPoint() {
        // Maps the async-player decision for the app's own package name to "1" or "0". Its cache
        // rules therefore apply here too.
        if (PlayerConfigUtil.getIsPlayerAsync(AppContextHolder.getContext().getPackageName())) {
            return "1";
        }
        return "0";
    }

    /**
     * 是否使用异步播放器，结果只读取一次后缓存
     */
    public static boolean getIsPlayerAsync(String packageName) {
        //已读取过，直接返回缓存结果
        if (mHasGetAsyncFromJson) {
            logger.d("", "isPlayerAsync= " + mIsUseAsyncPlayerRtc);
            return mIsUseAsyncPlayerRtc;
        }
        // The decision comes from the MediaAsync remote strategy, where only a match value of
        // exactly 1 means true. It does not come from the isUpdatePlayerConfig JSON, and the
        // packageName argument is ignored.
        mIsUseAsyncPlayerRtc = RemoteConfigStore.getStrategy(StrategyKeys.MediaAsync).match == 1L;
        // The flag is set only after the value is stored, so a cached read returns the stored
        // result.
        mHasGetAsyncFromJson = true;
        logger.d("", "isPlayerAsync from json= " + mIsUseAsyncPlayerRtc);
        return mIsUseAsyncPlayerRtc;
    }

    /**
     * 从配置json中获取是否使用异步RTC播放器
     */
    public static boolean getIsPlayerAsyncFromJson(String packageName) {
        // Rollout lookup under "isUseAsyncRtcPlayer", using the same first-match rule as the other
        // getters. getIsPlayerAsync does not call it.
        boolean isOpenAsync = false;
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(packageName)) {
            int curVc = AppVersion.getVersionCode();
            long uid = AppVersion.getInstance().getUserInfo().getUid();
            try {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
                if (jsonObject.has("isUseAsyncRtcPlayer")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("isUseAsyncRtcPlayer");
                    if (null != jsonArray && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject keyPairsObj = jsonArray.getJSONObject(i);
                            String appId = keyPairsObj.getString("appId");
                            int vc = keyPairsObj.getInt("vc");
                            float percent = (float) keyPairsObj.getDouble("percent");
                            if (packageName.equals(appId) && curVc >= vc) {
                                isOpenAsync = checkUidByPercent(uid, percent);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isOpenAsync;
    }

    /**
     * 按uid末两位判断是否命中放量比例
     */
    private static boolean checkUidByPercent(long uid, float percent) {
        // A uid of 0 or a percent of 0 is never in the rollout. This check runs first, so uid 0
        // stays excluded even at full rollout.
        if (uid == 0 || percent == 0) {
            logger.d("checkUidByPercent", "未放量 percent= " + percent);
            return false;
        }
        // Exactly 1 means full rollout and skips bucketing, so every nonzero uid passes.
        if (percent == 1f) {
            logger.d("checkUidByPercent", "全量 percent= " + percent);
            return true;
        }
        // The last two decimal digits of the uid form a bucket from 0 to 99. Example: uid 123456
        // gives bucket 56.
        int uidLast = (int) (uid % 100);
        // The percent is truncated to a whole number of buckets. Example: 0.3 gives 30, so buckets
        // 0–29 pass. Uid 123412 (bucket 12) is in, and uid 123456 (bucket 56) is out.
        int percentValue = (int) (percent * 100);
        logger.d("checkUidByPercent", "uidLast= " + uidLast + ",percentValue=" + percentValue);
        return uidLast < percentValue;
    }

    /**
     * 灰度uid列表
     */
    public static List<String> getGrayUidList() {
        List<String> datas = new ArrayList<>();
        // An empty or unset config returns a fresh empty list, never null.
        if (TextUtils.isEmpty(isUpdatePlayerConfig)) {
            return datas;
        }
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            // getJSONObject throws when "grayPlayerStrategy" is missing. The catch then returns
            // the empty list. A missing "grayUid" inside it is handled without an exception by
            // optJSONArray.
            JSONObject grayPlayerStrategy = jsonObject.getJSONObject("grayPlayerStrategy");
            JSONArray grayUid = grayPlayerStrategy.optJSONArray("grayUid");
            if (grayUid == null) {
                return datas;
            }
            for (int i = 0; i < grayUid.length(); i++) {
                String uid = grayUid.getString(i);
                // Empty entries are skipped and duplicates are kept. If getString fails partway
                // through, the entries already added are still returned.
                if (!TextUtils.isEmpty(uid)) {
                    datas.add(uid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * 灰度手机号列表
     */
    public static List<String> getGrayPhoneList() {
        List<String> datas = new ArrayList<>();
        if (TextUtils.isEmpty(isUpdatePlayerConfig)) {
            return datas;
        }
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            JSONObject grayPlayerStrategy = jsonObject.getJSONObject("grayPlayerStrategy");
            // Same structure as getGrayUidList, reading the "grayPhone" array under
            // "grayPlayerStrategy". Empty entries are skipped, and partial results survive a
            // mid-loop exception.
            JSONArray grayPhone = grayPlayerStrategy.optJSONArray("grayPhone");
            if (grayPhone == null) {
                return datas;
            }
            for (int i = 0; i < grayPhone.length(); i++) {
                String phoneNo = grayPhone.getString(i);
                if (!TextUtils.isEmpty(phoneNo)) {
                    datas.add(phoneNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * 是否使用本地音频播放，仅对airclass生效
     */
    public static boolean getIsUseLocalAudio(String packageName) {
        // Only an empty package name is rejected up front. The config string is not checked for
        // emptiness here, so an unusable config is left to the catch block.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean isUseLocalPlay = false;
        try {
            int isUseLocalPlayValue = 0;
            // The config is parsed only for the exact package name "airclass". Every other package
            // keeps the value 0 and returns false without reading the config.
            if ("airclass".equals(packageName)) {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
                if (jsonObject.has("isUseLocalPlay")) {
                    isUseLocalPlayValue = jsonObject.optInt("isUseLocalPlay");

                }
            }
            logger.d("", "localAudio isUseLocalPlayValue= " + isUseLocalPlayValue);
            // Only the value 1 enables local play. optInt gives 0 for a missing or non-numeric
            // value, and any other number, such as 2, also means false.
            if (isUseLocalPlayValue == 1) {
                isUseLocalPlay = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUseLocalPlay;
    }

    /**
     * 是否关闭聊天优化
     */
    public static boolean getIsForbidOpt() {
        boolean isForbidChatOpt = false;
        try {
            // Unlike the rollout getters, this group of switches skips the empty check and relies
            // on the catch block for an unusable config string. In that case they return false.
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            int isChatValue = 0;
            if (jsonObject.has("isForbidChatOpt")) {
                // optInt also accepts a numeric string, so "isForbidChatOpt":"1" counts the same
                // as 1. Only 1 returns true.
                isChatValue = jsonObject.optInt("isForbidChatOpt");
            }
            if (isChatValue == 1) {
                isForbidChatOpt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForbidChatOpt;
    }

    /**
     * 是否关闭拖动优化
     */
    public static boolean getIsForbidSeekOpt() {
        boolean isForbidSeekOpt = false;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            int isSeekOpt = 0;
            // Same has/optInt pattern. Only a value of 1 under "isForbidSeekOpt" returns true.
            if (jsonObject.has("isForbidSeekOpt")) {
                isSeekOpt = jsonObject.optInt("isForbidSeekOpt");
            }
            if (isSeekOpt == 1) {
                isForbidSeekOpt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForbidSeekOpt;
    }

    /**
     * 是否关闭md5地址优化
     */
    public static boolean getIsForbidMd5Opt() {
        boolean isForbidMdUrlOpt = false;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            int isMdOpt = 0;
            // The key read is "isForbidMdUrlOpt", which differs from the method name. Only the
            // value 1 returns true.
            if (jsonObject.has("isForbidMdUrlOpt")) {
                isMdOpt = jsonObject.optInt("isForbidMdUrlOpt");
            }
            if (isMdOpt == 1) {
                isForbidMdUrlOpt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForbidMdUrlOpt;
    }

    /**
     * 是否关闭预览优化
     */
    public static boolean getIsForbidBookPreview() {
        boolean isForbidPreviewOpt = false;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            int isPreviewOpt = 0;
            // The key read is "isForbidPreviewOpt", which differs from the method name. Only the
            // value 1 returns true.
            if (jsonObject.has("isForbidPreviewOpt")) {
                isPreviewOpt = jsonObject.optInt("isForbidPreviewOpt");
            }
            if (isPreviewOpt == 1) {
                isForbidPreviewOpt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForbidPreviewOpt;
    }

    /**
     * 是否关闭标签优化
     */
    public static boolean getIsForbidLabelCheck() {
        boolean isForbidLabelOpt = false;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            int isForbidLabelValue = 0;
            // The key read is "isForbidLabelOpt". Only the value 1 turns the check off; anything
            // else, or a missing key, keeps the default false.
            if (jsonObject.has("isForbidLabelOpt")) {
                isForbidLabelValue = jsonObject.optInt("isForbidLabelOpt");
            }
            if (isForbidLabelValue == 1) {
                isForbidLabelOpt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForbidLabelOpt;
    }

    /**
     * 是否关闭鉴黄检查，默认是false
     */
    public static boolean getIsForbidYellowCheck() {
        boolean isForbidYellowOpt = false;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            int isForbidYellowValue = 0;
            // Only the value 1 under "isForbidYellowOpt" returns true. A missing key or a parse
            // failure leaves the default false.
            if (jsonObject.has("isForbidYellowOpt")) {
                isForbidYellowValue = jsonObject.optInt("isForbidYellowOpt");
            }
            if (isForbidYellowValue == 1) {
                isForbidYellowOpt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForbidYellowOpt;
    }

    /**
     * 是否关闭人物鉴黄检查，默认是false
     */
    public static boolean getIsForbidPeopleYellowCheck() {
        boolean isForbidPeopleYellowOpt = false;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            int isForbidValue = 0;
            // Reads "isForbidPeopleYellowOpt", a key separate from the one in
            // getIsForbidYellowCheck, so the two switches are set independently.
            if (jsonObject.has("isForbidPeopleYellowOpt")) {
                isForbidValue = jsonObject.optInt("isForbidPeopleYellowOpt");
            }
            if (isForbidValue == 1) {
                isForbidPeopleYellowOpt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForbidPeopleYellowOpt;
    }

    /**
     * 是否使用vivo的Activity方案，仅对airclass生效
     */
    public static boolean getIsUseVivoActivity(String packageName) {
        // Unlike getIsUseLocalAudio, this also returns false early for an empty config string
        // before any parsing.
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean isVivoUse = false;
        try {
            int useVivoValue = 0;
            // Only the exact package name "airclass" consults "isUseVivoPlusAct". There, only the
            // value 1 enables it.
            if ("airclass".equals(packageName)) {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
                if (jsonObject.has("isUseVivoPlusAct")) {
                    useVivoValue = jsonObject.optInt("isUseVivoPlusAct");
                }
            }
            if (useVivoValue == 1) {
                isVivoUse = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVivoUse;
    }

    /**
     * 是否关闭WebView本地文件
     */
    public static boolean getIsCloseWebViewFile() {
        // Delegates entirely to H5PluginUtil and never reads the isUpdatePlayerConfig JSON, so
        // setValue has no effect on this result.
        return H5PluginUtil.getCloseWebViewFile();
    }

}
