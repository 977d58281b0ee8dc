/*
 * Resets a password from a script call and then logs in with the new password. execute reads
 * phoneNum, codeText and password, then resetPassword calls passwordSet. On success,
 * loginBySession calls sessionLogin, onSessionLoginSuccess stores the phone and session result,
 * and fetchUserInfo loads the profile and answers 200 through sendLoginResult. The failure codes
 * are 400 when reading the parameters throws, 303 when passwordSet fails, 403 when session login
 * or the profile request fails, and 404 for a null profile. The callback field keeps the caller's
 * JsCallback across this asynchronous chain.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.activity.user.UserInfoService;
import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.util.JsonUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

import org.json.JSONObject;

public class ResetPasswordAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in execute when params is non-null; respondFail does nothing while it is still
     * null.
     */
    JsCallback callback;
    /**
     * Maps to the 1/0 new-user value in sendLoginResult; false becomes 0.
     */
    private boolean isNewUser = false;
    Logger logger = new Logger("resetPwdAction", true);

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, jsCallback}, this, changeQuickRedirect, false, 18193, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null params object skips the whole flow, and the caller receives no response.
        if (params != null) {
            try {
                this.callback = jsCallback;
                // optString returns an empty string for a missing key, so absent fields reach
                // passwordSet as empty strings instead of throwing.
                String phone = params.optString("phoneNum");
                String code = params.optString("codeText");
                String password = params.optString("password");
                this.logger.e("onAction", "phone: " + phone);
                resetPassword(activity, phone, password, code);
            } catch (Exception unused) {
                // Catches only what is thrown while the request is being set up; later network
                // failures arrive through the error listeners with their own codes.
                respondFail(400, "");
            }
        }
    }

    private void resetPassword(final Activity activity, final String phone, final String password, String code) {
        if (PatchProxy.proxy(new Object[]{activity, phone, password, code}, this, changeQuickRedirect, false, 18194, new Class[]{Activity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The password goes through StringUtils.encrypt twice, and loginBySession encodes the same
        // plaintext the same way, so both calls send the same value. A success continues to
        // onPasswordSetSuccess with the plaintext password still held by the lambda.
        ApiCore.getInstance().passwordSet(activity, phone, StringUtils.encrypt(StringUtils.encrypt(password)), code, "", 0, 1,
                commonStatus -> ResetPasswordAction.this.onPasswordSetSuccess(activity, phone, password, commonStatus),
                new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 18202, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResetPasswordAction.this.logger.e("checkPhoneError", netError2.getErrorCode().toString());
                // Failure of the password change is answered with code 303 and the error code's
                // message as msg.
                ResetPasswordAction.this.respondFail(303, netError2.getErrorCode().getMessage());
            }
        });
    }

    /**
     * The returned status is not inspected, so any success response from passwordSet moves on to
     * session login.
     */
    private void onPasswordSetSuccess(Activity activity, String phone, String password, CommonStatus commonStatus) {
        if (PatchProxy.proxy(new Object[]{activity, phone, password, commonStatus}, this, changeQuickRedirect, false, 18201, new Class[]{Activity.class, String.class, String.class, CommonStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        loginBySession(activity, phone, password);
    }

    private void loginBySession(final Activity activity, final String phone, String password) {
        if (PatchProxy.proxy(new Object[]{activity, phone, password}, this, changeQuickRedirect, false, 18195, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiCore.getInstance().sessionLogin(activity, phone, StringUtils.encrypt(StringUtils.encrypt(password)),
                commonStatus -> ResetPasswordAction.this.onSessionLoginSuccess(phone, activity, commonStatus),
                new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 18203, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResetPasswordAction.this.logger.e("loginError", netError2.getErrorCode().toString());
                // Session login failure is answered with code 403, the same code the profile
                // request uses for its errors.
                ResetPasswordAction.this.respondFail(403, netError2.getErrorCode().getMessage());
            }
        });
    }

    /**
     * Runs only after sessionLogin succeeds; the session result stored here is read back through
     * getZybuss when sendLoginResult builds the success data.
     */
    private void onSessionLoginSuccess(String phone, Activity activity, CommonStatus commonStatus) {
        if (PatchProxy.proxy(new Object[]{phone, activity, commonStatus}, this, changeQuickRedirect, false, 18200, new Class[]{String.class, Activity.class, CommonStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // The phone number the user typed, not the profile's, is saved as the access token.
        ServiceProvider.getService(PreferenceStore.class).setAccessToken(phone);
        UserInfoSession.getInstance().setZybuss(commonStatus.result);
        fetchUserInfo(activity);
    }

    private void fetchUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18196, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        NetRequest.send(activity, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 18204, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(liveUserInfo);
                if (liveUserInfo != null) {
                    // Services are updated and the success statistic is recorded before the
                    // response is sent; setNewUser(false) marks this login as an existing user.
                    StatLogger.log(LoginStatistics.changePasswordSuccessShow.eventId, "");
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(liveUserInfo);
                    ServiceProvider.getService(UserCenterBridge.class).setEnabled(true);
                    ServiceProvider.getService(UserInfoService.class).setLogin(true);
                    ServiceProvider.getService(LoginStateService.class).setUid("" + liveUserInfo.uid);
                    ServiceProvider.getService(LoginStateService.class).setNewUser(false);
                    // Answers 200 with the phone number from the profile instead of the one from
                    // the request.
                    ResetPasswordAction.this.sendLoginResultDefault(liveUserInfo.phone);
                    return;
                }
                // A null profile gets code 404 with a fixed message, and the user center is then
                // made visible.
                ResetPasswordAction.this.respondFail(404, "\u65e0\u6cd5\u83b7\u53d6\u7528\u6237\u4fe1\u606f\uff0c\u767b\u5f55\u5931\u8d25");
                ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 18206, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResetPasswordAction.this.logger.e("getUserInfoErr", netError2.getErrorCode().toString());
                // A profile request error answers 403, shows the same message as a toast and makes
                // the user center visible.
                ResetPasswordAction.this.respondFail(403, netError2.getErrorCode().getMessage());
                ToastUtils.show(netError2.getErrorCode().getMessage());
                ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
            }
        });
    }

    /**
     * Builds a ReturnData, serializes it with JsonUtils and parses it back into a JSONObject, so
     * the response keys follow ReturnData's fields. If parsing fails, an empty JSONObject is sent
     * instead.
     */
    void respondFail(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 18197, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.callback != null) {
            FalconLoginWithVcAction.ReturnData returnData = new FalconLoginWithVcAction.ReturnData(code, msg);
            String json = JsonUtils.getInstance().toJson(returnData);
            this.logger.e("failReturn", json);
            JSONObject response = new JSONObject();
            try {
                response = new JSONObject(json);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.callback.onResponse(response);
        }
    }

    /**
     * Wraps SuccessData (stored session value, phone, isNewUser as 1 or 0, hasJumpToAd) in a
     * ReturnData with code 200. It goes through the same serialize-and-parse step as respondFail.
     */
    void sendLoginResult(String phone, boolean hasJumpToAd) {
        if (PatchProxy.proxy(new Object[]{phone, new Byte(hasJumpToAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18198, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FalconLoginWithVcAction.ReturnData returnData = new FalconLoginWithVcAction.ReturnData(200, "");
        returnData.data = new FalconLoginWithVcAction.SuccessData(UserInfoSession.getInstance().getZybuss(), phone, this.isNewUser ? 1 : 0, hasJumpToAd);
        String json = JsonUtils.getInstance().toJson(returnData);
        this.logger.e("failReturn", json);
        JSONObject response = new JSONObject();
        try {
            response = new JSONObject(json);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.callback.onResponse(response);
    }

    /**
     * The only caller of sendLoginResult in this class, so hasJumpToAd is always false.
     */
    void sendLoginResultDefault(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 18199, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendLoginResult(phone, false);
    }
}
