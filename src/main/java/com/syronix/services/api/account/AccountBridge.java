/*
 * Account contract covering login, VIP and guest state, profile fields, token, keyed user fields
 * and settings, the top activity and a typed named-service lookup.
 */
package com.syronix.services.api.account;

import android.app.Activity;

public interface AccountBridge {
    boolean isLogin();

    void logout();

    boolean isVip();

    int getUserType();

    String getAvatarUrl();

    String getNickname();

    String getPhone();

    String getToken();

    String getUserField(String key);

    String getUserId();

    String getSetting(String key);

    boolean isBound();

    boolean isGuest();

    Activity getTopActivity();

    <T> T getService(String name, Class<T> defaultIfMissing);
}
