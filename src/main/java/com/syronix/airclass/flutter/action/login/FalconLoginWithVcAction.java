/*
 * Logs a user in with a phone and token read from params, then loads the user's profile and
 * reports the outcome as JSON through the caller's JsCallback. Each step starts from the success
 * callback of the one before: execute calls tokenLogin, whose callback calls fetchUserInfo, whose
 * callback replies. The isNewUser field carries the new-user flag from the login response to the
 * profile callback and into the success reply. Replies use code 200 on success, 400 when starting
 * the login throws, 403 for network errors in either request, and 404 when no profile is returned.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.INoProguard;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

public class FalconLoginWithVcAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Payload of a success reply. hasJumpToAd is stored as an int, so true becomes 1 and false
     * becomes 0.
     */
    public static class SuccessData implements INoProguard {
        String ZYBuss;
        String phone;
        int isNewUser;

        @Deprecated
        int hasJumpToAd;

        public SuccessData() {

        }

        public SuccessData(String ZYBuss, String phone, int isNewUser) {
            // The three-argument form passes false, so hasJumpToAd ends up as 0.
            this(ZYBuss, phone, isNewUser, false);
        }

        public SuccessData(String ZYBuss, String phone, int isNewUser, boolean hasJumpToAd) {
            this.ZYBuss = ZYBuss;
            this.phone = phone;
            this.isNewUser = isNewUser;
            this.hasJumpToAd = hasJumpToAd ? 1 : 0;
        }
    }

    /**
     * Reply envelope. data stays null in error replies and is set to a SuccessData only in
     * respondSuccess.
     */
    public static class ReturnData<T extends INoProguard> implements INoProguard {
        int code;
        String msg;
        T data;

        public ReturnData() {
        }

        public ReturnData(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * Written in the login callback and read later by the profile callback and respondSuccess, so
     * it reflects the most recent login on this instance.
     */
    private boolean isNewUser;

    JsCallback responseCallback;

    @Override
    public void execute(final Activity activity, JSONObject params, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 18157, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With null params, execute returns without storing the callback and without sending any
        // reply.
        if (params == null) {
            return;
        }
        try {
            responseCallback = callback;
            // Reads two values, the phone and then the token. Missing keys give empty strings,
            // which are passed to the request unchanged.
            loginWithToken(activity, params.optString(""), params.optString(""));
        } catch (Exception e) {
            // Reached only if starting the request throws. The callback has already been stored,
            // so this 400 reply is delivered.
            respondError(400, "");
        }
    }

    private void loginWithToken(final Activity activity, final String phone, String token) {
        if (PatchProxy.proxy(new Object[]{activity, phone, token}, this, changeQuickRedirect, false, 18158, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiCore.getInstance().tokenLogin(activity, phone, token, 1, "", "", new ResultCallback<TokenLoginStatus>() {
            @Override
            public void callback(TokenLoginStatus tokenLoginStatus) {
                if (PatchProxy.proxy(new Object[]{tokenLoginStatus}, this, changeQuickRedirect, false, 18163, new Class[]{TokenLoginStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a value of exactly 1 marks a new user. A value of 0 or any other number
                // gives false.
                isNewUser = tokenLoginStatus.isNewUser == 1;
                // The pending flag is set right after login. The final setNewUser happens only
                // after the profile loads successfully.
                ServiceProvider.getService(LoginStateService.class).setPendingNewUser(isNewUser);
                // Saved in the session so that respondSuccess can read it back into the reply.
                UserInfoSession.getInstance().setZybuss(tokenLoginStatus.zybuss);
                fetchUserInfo(activity);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18165, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                respondError(403, error.getErrorCode().getMessage());
            }
        });
    }

    private void fetchUserInfo(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18159, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        NetRequest.request(activity, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 18166, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(info);
                if (info != null) {
                    // Publishes the profile to the user center and stores the uid as a string, so
                    // a uid of 123 becomes "123".
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(info);
                    ServiceProvider.getService(UserCenterBridge.class).setEnabled(true);
                    ServiceProvider.getService(LoginStateService.class).setUid(info.uid + "");
                    ServiceProvider.getService(LoginStateService.class).setNewUser(isNewUser);
                    // The reply uses the phone from the profile rather than the one sent in
                    // params, and always passes hasJumpToAd as false.
                    respondSuccess(info.phone, false);
                } else {
                    // The 404 reply is sent first, then the user center is made visible and a stat
                    // event is logged.
                    respondError(404, "");
                    ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
                    StatLogger.log(LoginStatistics.verifyLoginNoFeedbackShow.eventId, "");
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18168, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same order as the null-profile case, but with code 403, the error's message, and
                // a different stat event.
                respondError(403, error.getErrorCode().getMessage());
                ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
                StatLogger.log(LoginStatistics.verifyLoginUserApiFailShow.eventId, "");
            }
        });
    }

    void respondError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 18160, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no callback has been stored, so a reply is sent only after execute has
        // got past its null-params check.
        if (responseCallback != null) {
            ReturnData returnData = new ReturnData(code, msg);
            JSONObject returnObj = new JSONObject();
            try {
                // Gson output is parsed back into a JSONObject. If parsing fails, the empty object
                // created above is sent.
                returnObj = new JSONObject(GsonUtils.toJson(returnData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            responseCallback.onResponse(returnObj);
        }
    }

    void respondSuccess(String phone, boolean hasJumpToAd) {
        if (PatchProxy.proxy(new Object[]{phone, hasJumpToAd}, this, changeQuickRedirect, false, 18161, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ReturnData returnData = new ReturnData(200, "");
        // Example: with isNewUser true and hasJumpToAd false, data holds isNewUser 1, hasJumpToAd
        // 0, and the session's zybuss.
        returnData.data = new SuccessData(UserInfoSession.getInstance().getZybuss(), phone, isNewUser ? 1 : 0, hasJumpToAd);
        JSONObject returnObj = new JSONObject();
        try {
            returnObj = new JSONObject(GsonUtils.toJson(returnData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike respondError, this call has no null check, so respondSuccess must run only after
        // execute has stored a callback.
        responseCallback.onResponse(returnObj);
    }
}
