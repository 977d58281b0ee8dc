/*
 * Contract for reading the current user's session token, identity, profile fields and status
 * flags, and for saving a user's session details in one call.
 */
package com.baidu.homework.activity.user;

public interface UserStateProvider {

    String getToken();

    String getUserId();

    String getPhone();

    boolean isLoggedIn();

    boolean isNewUser();

    boolean isVip();

    boolean isTeacher();

    boolean isBound();

    boolean isGuest();

    boolean isPasswordSet();

    boolean isDebugMode();

    String getNickname();

    String getAvatar();

    String getSchool();

    String getGrade();

    boolean isAgreed();

    /**
     * availableStates is varargs, so callers may pass no states, several states or an array.
     */
    void saveUser(String token, String userId, String phone, String nickname, String avatar, String... availableStates);

}
