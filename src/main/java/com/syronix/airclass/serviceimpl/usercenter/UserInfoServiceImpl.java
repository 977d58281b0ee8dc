package com.syronix.airclass.serviceimpl.usercenter;

import com.baidu.homework.activity.user.UserInfoService;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.syronix.common.datastorage.DataStorage;

/**
 * The app's user information service (see UserInfoService): keeps the signed-in user where the
 * login session reads it, and tells the app when the login state changes.
 */
public class UserInfoServiceImpl implements UserInfoService {

    @Override
    public void setUserInfo(LiveUserInfo userInfo) {
        DataStorage.put(UserInfoPreference.KEY_USER_INFO, userInfo);
    }

    @Override
    public void setLogin(boolean login) {
        if (login) {
            UserInfoSession.getInstance().login();
        } else {
            UserInfoSession.getInstance().logout(true);
        }
        EventBus.post(new LoginStatusEvent(login));
    }

    /** A session whose user could not be fetched is not kept: the user signs in again. */
    @Override
    public void setLoginFailed(boolean failed) {
        if (failed) {
            UserInfoSession.getInstance().logout(false);
        }
    }
}
