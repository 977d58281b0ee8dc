/*
 * Backs the LiveUserPreference interface with stored values. The login state, register state and
 * saved phone-password number go to LivePreferenceUtils under LiveCommonPreference keys. The
 * new-user flag goes to SharedPrefHelper instead. Each method yields to a supported PatchProxy
 * result before touching storage.
 */
package com.baidu.homework.router.livecommon;

import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.livecommon.service.LiveUserPreference;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveUserPreferenceImpl implements LiveUserPreference {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLoginState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15708, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Reads the same key that setLoginState writes, so it returns the last stored integer.
        return LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE);
    }

    @Override
    public void recordLiveHelperInfo(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15710, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveHelper.recordInfo(info);
    }

    @Override
    public void savePhonePasswordNum(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 15711, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites any earlier saved value under this key with the given string.
        LivePreferenceUtils.setString(LiveCommonPreference.KEY_SAVE_PHONE_PASSWORD_NUM, phone);
    }

    @Override
    public void setLoginState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 15709, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, state);
    }

    @Override
    public void setNewUser(boolean isNewUser) {
        // The boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isNewUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15712, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The new-user flag is kept in a different store from the login and register state.
        SharedPrefHelper.putBoolean(UserPreference.NEW_USER, isNewUser);
    }

    @Override
    public void setRegisterState(boolean registered) {
        if (PatchProxy.proxy(new Object[]{new Byte(registered ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15707, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The register state is stored as a boolean, unlike the login state, which is an integer.
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE, registered);
    }
}
