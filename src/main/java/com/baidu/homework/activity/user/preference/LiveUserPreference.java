/*
 * Preference keys for the live module whose default values are LocalCheckingMap instances, read
 * through the LivePreferenceUtils default-value interface. Every constant reports the same
 * namespace, built from the enum's own class name.
 */
package com.baidu.homework.activity.user.preference;

import com.baidu.homework.checking.LocalCheckingMap;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum LiveUserPreference implements LivePreferenceUtils.DefaultValueInterface {
    /**
     * Each constant creates its map once, when the enum is initialized, and getDefaultValue hands
     * back that same instance every time.
     */
    KEY_LIVE_NICKNAME_CHECKING(new LocalCheckingMap()),
    KEY_LIVE_AVATAR_CHECKING(new LocalCheckingMap()),
    ;

    private Object defaultValue;
    static String namespace;


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4426, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The namespace is static, so it is shared by all constants and computed once on first
        // use: it is always "LiveUserPreference".
        if(namespace == null){
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    LiveUserPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }


}
