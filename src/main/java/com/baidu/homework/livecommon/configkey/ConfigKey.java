/*
 * Maps each remote config constant to the string key used to store and request it, plus the lesson
 * phases in which that key is requested. The string key usually equals the constant name but not
 * always, so getResolvedKey turns a stored or received name back into a constant by comparing
 * against key. When a hot patch handles a call through PatchProxy, the patch's result is returned
 * instead of the method body.
 */
package com.baidu.homework.livecommon.configkey;

import android.text.TextUtils;

import com.baidu.homework.livecommon.config.phase.LessonPhase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ConfigKey {
    codingCommonConfig("codingCommonConfig", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS), //mercury key
    zbkArcZipSwitchAndroid("zbkArcZipSwitchAndroid", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS),
    renderMonitorConfig("renderMonitorConfig", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS), //渲染监控
    appCrashKeySwitch("appCrashKeySwitch", LessonPhase.PRE_CLASS), //crash key
    airLiveUseConfig("airLiveUseConfig", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS),
    matrixLiveUseConfig("matrixLiveUseConfig", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS),
    FlowerRecordHighPass("FlowerRecordHighPass", LessonPhase.PRE_CLASS),
    /**
     * The string key differs from the constant name here: getResolvedKey("zbk_gtc") returns
     * zbkGTCSwitch, while getResolvedKey("zbkGTCSwitch") returns null.
     */
    zbkGTCSwitch("zbk_gtc", LessonPhase.PRE_CLASS),
    yikeLowDeviceList("yikeLowDeviceList", LessonPhase.PRE_CLASS),
    yikeCleanExitWebSwitch("yikeCleanExitWebSwitch", LessonPhase.PRE_CLASS),
    ClassInOptimizeConfig("ClassInOptimizeConfig", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS),
    androidHotFixConfig("androidHotFixConfig",LessonPhase.PRE_CLASS),
    zybCocosSDKAllAppGray("zybCocosSDKAllAppGray", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS),
    zbkDomainWhitelist("zbkDomainWhitelist", LessonPhase.PRE_CLASS),
    cocosAccessWrite("cocosAccessWrite", LessonPhase.IN_CLASS),
    ykBackupPathConfig("ykBackupPathConfig", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS),
    zbkBxDeviceUIConfig("zbkBxDeviceUIConfig", LessonPhase.IN_CLASS),
    virtualHumanConfig("virtualHumanConfig", LessonPhase.PRE_CLASS, LessonPhase.IN_CLASS),
    ykFixViewPagerBug("ykFixViewPagerBug", LessonPhase.PRE_CLASS);
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    /**
     * Holds the phases passed to the constructor, in the order they were listed. Each constant
     * gets its own list.
     */
    public List<LessonPhase> requestTypeList = new ArrayList<>();

    ConfigKey(String key, LessonPhase ...phases) {
        this.key = key;
        // A call with no phases passes an empty array rather than null, so this check only guards
        // an explicit null array.
        if (phases != null) {
            requestTypeList.addAll(Arrays.asList(phases));
        }
    }

    public static ConfigKey getResolvedKey(String keyName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyName}, null, changeQuickRedirect, true, 13688, new Class[]{String.class}, ConfigKey.class);
        if (result.isSupported) {
            return (ConfigKey) result.result;
        }
        // A null or empty name returns null without scanning the constants.
        if(TextUtils.isEmpty(keyName)){
            return null;
        }
        ConfigKey[] keys = ConfigKey.values();
        // Linear scan over the string keys, not name(). The first match is returned, and null is
        // returned when no key matches.
        for (ConfigKey key : keys) {
            if(key.key.equals(keyName)){
                return key;
            }
        }
        return null;
    }
}
