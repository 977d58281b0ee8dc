/*
 * User setting keys that plug into SharedPrefHelper. Each key carries its default value, and every
 * key shares one namespace taken from the enum's simple name.
 */
package com.baidu.homework.activity.user.preference;

import com.baidu.homework.common.utils.SharedPrefHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 保存一些偏好设置
 */

public enum UserSettingPreference implements SharedPrefHelper.PreferenceKey {

    /**
     * The course-recommend switch defaults to on until a stored value says otherwise.
     */
    IS_OPEN_COURSE_RECOMMEND(true);

    private final Object defaultValue;
    static String namespace;


    public static ChangeQuickRedirect changeQuickRedirect;

    UserSettingPreference(Object value) {
        this.defaultValue = value;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4429, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The namespace is computed lazily on the first call and cached in the static field,
        // giving "UserSettingPreference" for every key.
        return namespace == null ? namespace = getDeclaringClass().getSimpleName() : namespace;
    }
}
