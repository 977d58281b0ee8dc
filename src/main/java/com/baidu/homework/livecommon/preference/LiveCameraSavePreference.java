/*
 * Declares the preference key KEY_CAMERA_SAVE_PATH for LivePreferenceUtils. Its default is an
 * empty string-to-string map, isUser reports true, and the namespace is taken lazily from the
 * enum's simple name and cached in a static field.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public enum LiveCameraSavePreference implements LivePreferenceUtils.DefaultValueInterface{
    /**
     * The map is built once when the enum loads, so getDefaultValue hands every caller the same
     * instance.
     */
    KEY_CAMERA_SAVE_PATH(new HashMap<String, String>()),
    ;
    public static ChangeQuickRedirect changeQuickRedirect;
    static String namespace;
    private Object defaultValue;
    LiveCameraSavePreference(Object defaultvalue) {
        this.defaultValue = defaultvalue;
    }
    @Override
    public boolean isUser() {
        return true;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13938, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String name = namespace;
        // For an enum constant, getDeclaringClass gives the enum type even if the constant had its
        // own body, so the cached name is the enum's simple name.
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
