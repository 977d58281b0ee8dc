/*
 * Stores the auto-login choice in DataStorage under its own key and hands user reloads to the
 * UserCenterBridge service.
 */
package com.baidu.homework.router.user;

import android.app.Activity;

import com.baidu.homework.activity.user.livecommon.bridge.LiveLoginBridge;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

/** Keeps the auto-login choice and reloads the user through the user center. */
public class LiveLoginBridgeImpl implements LiveLoginBridge {

    /**
     * Package-visible so that other classes of this package can read the same stored value.
     */
    static final String KEY_AUTO_LOGIN = "KEY_LIVE_LOGIN_AUTO_LOGIN";

    @Override
    public void setAutoLogin(boolean autoLogin) {
        DataStorage.putBoolean(KEY_AUTO_LOGIN, autoLogin);
    }

    @Override
    public void refresh(Activity activity) {
        // The bridge is looked up on each call rather than kept in a field.
        ServiceProvider.getService(UserCenterBridge.class).refresh(activity);
    }
}
