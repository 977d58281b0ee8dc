package com.baidu.homework.base;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import java.io.IOException;
import java.util.function.Function;

/** Test user: signs a user with a bound phone in as a login would leave them, and signs out. */
public final class SignedInUser {
    private SignedInUser() {
    }

    public static void signIn() {
        LiveUserInfo user = new LiveUserInfo();
        user.uid = 5;
        user.uname = "u";
        user.phone = "13800138000";
        ServiceProvider.getService(UserCenterBridge.class).setLiveUser(user);
        UserInfoSession.getInstance().setZybuss("token");
    }

    /** The tests share one sandbox: a signed-in user would stay for the next test. */
    public static void signOut() {
        LoginManager.getInstance().logout(false);
    }

    /**
     * Signs in against a loopback host that answers dataForPath, on a launch that runs again, so
     * that the test's screens start on this test's application.
     */
    public static LoopbackHost signInOn(Function<String, String> dataForPath) throws IOException {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        LoopbackHost host = new LoopbackHost(dataForPath);
        signIn();
        return host;
    }

    public static void signOut(LoopbackHost host) {
        host.stop();
        signOut();
    }
}
