/*
 * Defines a SharedPrefHelper preference key with one constant, DEBUG_CLOUD_SWITCHER, whose default
 * is the boxed Boolean true. Callers get the key group from getNameSpace and the fallback from
 * getDefaultValue.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.homework.common.utils.SharedPrefHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum DebugModeSwitcherPreference implements SharedPrefHelper.PreferenceKey {

    DEBUG_CLOUD_SWITCHER(
        true);

    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultValue;
    /**
     * Static, so it is shared by every constant of this enum and filled on the first getNameSpace
     * call.
     */
    static String namespace;

    DebugModeSwitcherPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        // When the Robust redirect supports this call, its result is returned and the lookup below
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13932, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String name = namespace;
        if (name == null) {
            name = getDeclaringClass().getSimpleName();
        }
        namespace = name;
        return name;
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }
}
