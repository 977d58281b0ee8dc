package com.baidu.homework.base;

import com.android.volley.Request;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;

/** Hands the error that a response carries to the place that deals with it. */
public class NetErrorDispatcher {

    /** An expired login goes to LoginManager with the request's URL; any other error is shown to the user. */
    public static void dispatch(Request<?> request, NetError error) {
        if (error == null) {
            return;
        }
        if (error == NetError.LOGIN_EXPIRED) {
            LoginManager.getInstance().handleLoginExpired(request.getUrl(), error.getErrorInfo(), true, true);
        } else {
            ToastUtil.show(request, error);
        }
    }
}
