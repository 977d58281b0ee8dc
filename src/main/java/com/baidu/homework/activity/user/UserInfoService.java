package com.baidu.homework.activity.user;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * The user information service, as ServiceProvider hands it out: the login screens hand it the
 * signed-in user.
 */
public interface UserInfoService {
    void setUserInfo(LiveUserInfo userInfo);

    void setLogin(boolean login);

    /** The user's info could not be fetched after the sign-in. */
    void setLoginFailed(boolean failed);
}
