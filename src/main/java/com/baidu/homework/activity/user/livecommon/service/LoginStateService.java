package com.baidu.homework.activity.user.livecommon.service;

/** The state that a finished login leaves for the screens after it. */
public interface LoginStateService {
    /** Whether the account is new, as the sign-in answered, before the user's info is in. */
    void setPendingNewUser(boolean newUser);

    void setUid(String uid);

    /** Whether the signed-in account is new, once the user's info is in. */
    void setNewUser(boolean newUser);
}
