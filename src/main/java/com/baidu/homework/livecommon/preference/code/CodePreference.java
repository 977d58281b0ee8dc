/*
 * Declares two keys for LivePreferenceUtils: TIME_STAMP, whose default is the Long 0, and
 * SAVE_COUNT, whose default is the Integer 0. The namespace is the enum's simple name, cached in a
 * static field on first use.
 */
package com.baidu.homework.livecommon.preference.code;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum CodePreference implements LivePreferenceUtils.DefaultValueInterface {
    /**
     * The boxed types matter, because CodePreferenceManager reads these keys as Long.TYPE and
     * Integer.TYPE, and a timestamp of 0 stands for no save recorded.
     */
    TIME_STAMP(0L),
    SAVE_COUNT(0);
    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultValue;
    static String namespace;
    CodePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
    @Override
    public String getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13955, new Class[0], String.class);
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
