/*
 * Adapts LoginManager's not-set-grade flag to the FlagStore interface. When the flag changes, it
 * also updates the cached live user record so the two stay consistent.
 */
package com.syronix.airclass.serviceimpl.login;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.services.api.flag.FlagStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

public class LoginServiceImpl implements FlagStore {

	public LoginServiceImpl() {

	}

	@Override
	public boolean isFlagSet() {

		// Returns LoginManager's not-set-grade state as it is, without inverting it.
		return LoginManager.getInstance().isNotSetGrade();

	}

	@Override
	public void setFlag(boolean isFlagNotSet) {
		LoginManager.getInstance().setNotSetGrade(isFlagNotSet);

		// Mirrors the flag into the live user: true sets isShowGrade to 0 and false sets it to 1.
		// If there is no live user, only LoginManager is updated.
		LiveUserInfo liveUserInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
		if (liveUserInfo != null) {
			liveUserInfo.isShowGrade = isFlagNotSet ? 0 : 1;
			ServiceProvider.getService(UserCenterBridge.class).setLiveUser(liveUserInfo);
		}
	}

}
