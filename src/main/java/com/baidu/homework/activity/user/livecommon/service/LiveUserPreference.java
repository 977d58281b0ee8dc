package com.baidu.homework.activity.user.livecommon.service;

/** The live module's access to the account state that the login screens keep. */
public interface LiveUserPreference {
    int getLoginState();

    void setLoginState(int state);

    void setRegisterState(boolean registered);

    void setNewUser(boolean isNewUser);

    void savePhonePasswordNum(String phone);

    void recordLiveHelperInfo(String info);
}
