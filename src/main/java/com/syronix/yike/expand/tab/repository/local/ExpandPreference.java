/*
 * Declares preference keys and their default values for LivePreferenceUtils. The single key,
 * GRADE_INFO, defaults to an empty GradeInfo, and every key shares one namespace taken from this
 * enum's simple class name.
 */
package com.syronix.yike.expand.tab.repository.local;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.expand.tab.model.GradeInfo;

public enum ExpandPreference implements LivePreferenceUtils.DefaultValueInterface {

    GRADE_INFO(new GradeInfo());

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getDefaultValue returns this object itself, so every caller receives the same GradeInfo
     * instance.
     */
    private Object defaultValue;

    ExpandPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    static String namespace;

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30449, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The cache is static, so the first call from any constant fills it and later calls reuse
        // it. getDeclaringClass still gives the enum even for a constant with a body of its own.
        if (namespace != null) {
            return namespace;
        }
        String ns = getDeclaringClass().getSimpleName();
        namespace = ns;
        return ns;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
