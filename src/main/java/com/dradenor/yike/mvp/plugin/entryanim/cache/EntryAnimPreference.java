/*
 * Defines the single preference key under which the entry-animation counts are stored, with an
 * empty map as its default.
 */
package com.dradenor.yike.mvp.plugin.entryanim.cache;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public enum EntryAnimPreference implements LivePreferenceUtils.DefaultValueInterface {
    /**
     * The default HashMap is created once when the enum is loaded, so getDefaultValue returns that
     * same instance on every call.
     */
    KEY_ENTRY_COUNT(new HashMap<String, Integer>());
    
    public static ChangeQuickRedirect changeQuickRedirect;
    static String namespace;
    private Object defaultValue;

    EntryAnimPreference(Object para) {
        defaultValue = para;
    }


    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50042, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The namespace is computed lazily and cached in a static field that all constants share;
        // getDeclaringClass makes it "EntryAnimPreference".
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }

        return namespace;
    }

    @Override
    public boolean isUser() {
        return true;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
