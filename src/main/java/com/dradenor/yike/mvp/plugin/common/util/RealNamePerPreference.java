/*
 * Holds a single preference key for the MVP real name. Static helpers write and read it as a
 * string through the live preference utility.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * mvp个人配置文件
 */

public enum RealNamePerPreference implements LivePreferenceUtils.DefaultValueInterface {
    /**
     * The default value is an empty string.
     */
    KEY_MVP_REALNAME("");
    private Object defaultValue;


    @Override
    public String getNameSpace() {
        // The namespace is cached in a static field. The first call falls back to the enum's
        // simple class name and stores it for later calls.
        String namespace = RealNamePerPreference.namespace;
        if (namespace == null) {
            namespace =  this.getDeclaringClass().getSimpleName();
        }
        RealNamePerPreference.namespace = namespace;
        return namespace;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    RealNamePerPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    static String namespace;

    public static void setRealname(String realname) {
        LivePreferenceUtils.setString(KEY_MVP_REALNAME, realname);
    }

    public static String getRealname() {
        return LivePreferenceUtils.getString(KEY_MVP_REALNAME);
    }
}
