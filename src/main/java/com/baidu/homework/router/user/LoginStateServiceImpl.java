package com.baidu.homework.router.user;

import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * Stores the login state where the screens after the login read it: the login state is 1 for a
 * first login, and the register state tells a new account.
 */
public class LoginStateServiceImpl implements LoginStateService {

    @Override
    public void setPendingNewUser(boolean newUser) {
        LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, newUser ? 1 : 0);
    }

    @Override
    public void setUid(String uid) {
        LiveHelper.setUid(uid);
    }

    @Override
    public void setNewUser(boolean newUser) {
        setPendingNewUser(newUser);
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE, newUser);
    }
}
