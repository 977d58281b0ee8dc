/*
 * Performs a phone-and-password login for the Flutter side and answers through the stored
 * callback. execute saves the callback and calls loginWithPhone, which calls ApiCore.sessionLogin.
 * On success, fetchUserInfo loads the live user info, updates the login state services, and
 * returnSuccess replies with code 200. A failure in either request goes to handleLoginError, which
 * passes the error's code and message to returnResult. Each reply is a
 * FalconLoginWithVcAction.ReturnData serialized by Gson into a JSONObject.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.activity.user.UserInfoService;
import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.StringUtils;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

public class PhoneLoginAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by execute and read by returnResult and returnSuccess when the asynchronous replies
     * arrive; a later execute on the same instance replaces it.
     */
    JsCallback callback;

    @Override
    public void execute(Activity activity, JSONObject jsonObject, final JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18143, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null request, or any exception while starting the login, gives code 400. On the
            // null branch callback is not assigned by this call, so returnResult replies only if
            // an earlier execute left one set.
            if (jsonObject != null) {
                callback = returnCallback;
                loginWithPhone(activity, jsonObject.optString("phoneNum"), jsonObject.optString("password"));
            } else {
                returnResult(400, "");
            }
        } catch (Exception e) {
            returnResult(400, "");
        }
    }

    private void loginWithPhone(final Activity activity, final String phone, String password) {
        if (PatchProxy.proxy(new Object[]{activity, phone, password}, this, changeQuickRedirect, false, 18144, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The password goes through StringUtils.encrypt twice before sending. phone is final
        // because the success listener stores it after this method returns.
        ApiCore.getInstance().sessionLogin(activity, phone, StringUtils.encrypt(StringUtils.encrypt(password)), new ResultCallback<CommonStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(CommonStatus common) {
                if (PatchProxy.proxy(new Object[]{common}, this, changeQuickRedirect, false, 18151, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Login is marked false here and set true only in fetchUserInfo's success path.
                // Between the two steps, the phone is stored through setAccessToken and
                // common.result becomes the session value that the user info request follows.
                ServiceProvider.getService(UserInfoService.class).setLogin(false);
                ServiceProvider.getService(PreferenceStore.class).setAccessToken(phone);
                UserInfoSession.getInstance().setZybuss(common.result);
                fetchUserInfo(activity);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 18153, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleLoginError(netError);
            }
        });
    }

    private void handleLoginError(NetError2 netError2) {
        if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 18145, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        // The NetError from getErrorCode supplies both the code and the message that returnResult
        // sends; the message may be replaced before sending.
        NetError netError = netError2.getErrorCode();
        String message = netError.getMessage();
        if (StringUtils.isEmpty(message) || message.contains("")) {
            message = "";
        }

        returnResult(netError.getCode(), message);
    }

    private void fetchUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18146, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only after sessionLogin succeeded, so this request follows the session value stored
        // just before.
        NetRequest.request(activity, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 18154, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base listener's handling runs before the local state updates below.
                super.onResponse(liveUserInfo);
                StatLogger.log(LoginStatistics.passwordLoginSuccessShow.eventId, "");
                ServiceProvider.getService(UserCenterBridge.class).setLiveUser(liveUserInfo);
                ServiceProvider.getService(UserCenterBridge.class).setEnabled(true);
                ServiceProvider.getService(LoginStateService.class).setUid("" + liveUserInfo.uid);
                ServiceProvider.getService(UserInfoService.class).setLogin(true);
                ServiceProvider.getService(LoginStateService.class).setNewUser(false);
                // returnSuccess is reached only after every state update above, so a reply of 200
                // means the live user and uid are already stored.
                returnSuccess();
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 18156, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only this path sets setLoginFailed; a failure of sessionLogin itself reaches
                // handleLoginError without it.
                ServiceProvider.getService(UserInfoService.class).setLoginFailed(true);
                handleLoginError(netError);
            }
        });
    }

    /**
     * Nothing is sent when callback is null. If Gson serialization or the reparse fails, the empty
     * JSONObject created first is sent, so the callback still gets a reply.
     */
    void returnResult(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 18147, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            FalconLoginWithVcAction.ReturnData returnData = new FalconLoginWithVcAction.ReturnData(code, message);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(GsonUtils.toJson(returnData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onResponse(jsonObject);
        }
    }

    /**
     * Builds the reply the same way as returnResult with code 200 but does not check callback for
     * null. It is reached only through the login chain that execute starts after assigning
     * callback.
     */
    void returnSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FalconLoginWithVcAction.ReturnData returnData = new FalconLoginWithVcAction.ReturnData(200, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(GsonUtils.toJson(returnData));
        } catch (Exception e) {
            e.printStackTrace();
        }

        callback.onResponse(jsonObject);
    }

}
