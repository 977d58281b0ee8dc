/*
 * Defines the two storage keys used by the splash cache, each with its own default value: an info
 * with id -1 and status 0, and a saved time of 0. getNameSpace returns the enum's simple class
 * name. It computes the name on the first call and keeps it in a static field shared by both
 * constants.
 */
package com.baidu.homework.activity.init.ad2.cache;

import com.baidu.homework.activity.init.ad2.model.SplashInfo;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum SplashPreference implements LivePreferenceUtils.DefaultValueInterface {
    SPLASH_KEY(new SplashInfo(-1, 0)),
    SPLASH_TIME(0L);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned as-is by getDefaultValue, so the default SplashInfo for SPLASH_KEY is one shared
     * object.
     */
    private Object defaultValue;

    SplashPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override // com.baidu.homework.livecommon.util.LivePreferenceUtils.DefaultValueInterface
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Static, so SPLASH_KEY and SPLASH_TIME share one cached namespace; it stays null until
     * getNameSpace first runs.
     */
    static String namespace = null;

    @Override // com.baidu.homework.livecommon.util.LivePreferenceUtils.DefaultValueInterface
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 963, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String name;
        String cached = namespace;
        if (cached == null) {
            // getDeclaringClass gives the enum type itself, so the name here is "SplashPreference"
            // for both constants.
            name = getDeclaringClass().getSimpleName();
        } else {
            name = cached;
        }
        namespace = name;
        return name;
    }
}
