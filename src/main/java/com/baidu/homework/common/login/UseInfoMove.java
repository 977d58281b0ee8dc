/*
 * Reads the stored login state: the passport string and the serialized LiveUserInfo are fetched
 * through PreferenceUtils, using keys from UserInfoPreference. hasUserInfo builds on getUserInfo,
 * so both depend on the same stored object. The nested enum describes preference entries in
 * namespace "b", each giving a key, a default value and an isUser flag to the LoadMoreEvent
 * contract.
 */
package com.baidu.homework.common.login;

import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.store.LoadMoreEvent;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.services.inject.Inject;

/**
 * 登录和用户信息
 */
public class UseInfoMove {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one-argument constructor leaves isUser false, so both constants report false, and
     * KEY_USER_INFO has a null default.
     */
    public enum BUserInfoPreference implements LoadMoreEvent {
        KEY_IS_FIRST_HANDLE_LOGIN(1),
        @Inject KEY_USER_INFO(null);

        private boolean isUser = false;
        private Object defaultValue;
        public static ChangeQuickRedirect changeQuickRedirect;

        BUserInfoPreference(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        BUserInfoPreference(Object defaultValue, boolean isUser) {
            this.defaultValue = defaultValue;
            this.isUser = isUser;
        }

        @Override
        public Object getDefaultValue() {
            return defaultValue;
        }

        @Override
        public String getKey() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5912, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Unless patched, the key is the constant's name, for example
            // "KEY_IS_FIRST_HANDLE_LOGIN", so renaming a constant changes the key it reports.
            return name();
        }

        @Override
        public boolean isUser() {
            return isUser;
        }

        @Override
        public String getNameSpace() {
            return "b";
        }
    }

    public static String getPassportZybuss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5906, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String passport = DataStorage.getString(UserInfoPreference.KEY_PASSPORT_ZYBUSS);
        // A missing value becomes an empty string, so the unpatched path never returns null.
        return passport == null ? "" : passport;
    }

    public static LiveUserInfo getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5907, new Class[0], LiveUserInfo.class);
        if (result.isSupported) {
            return (LiveUserInfo) result.result;
        }
        LiveUserInfo serializable = DataStorage.get(UserInfoPreference.KEY_USER_INFO, LiveUserInfo.class);
        // hasUserInfo treats a null result here as meaning that no user info is stored.
        return serializable;
    }

    public static boolean hasUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5908, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reads and deserializes the stored object again on every call, only to test it for null.
        return null != getUserInfo();
    }
}
