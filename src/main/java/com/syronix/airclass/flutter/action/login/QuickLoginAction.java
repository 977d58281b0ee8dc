/*
 * Runs a one-tap login for a script caller and answers it with a JSON status.
 * OnePassUtils.quickLogin reports a VerifyResult asynchronously. When that result carries a
 * non-empty session value, the value goes into UserInfoSession and fetchUserInfo requests the user
 * profile. A non-null profile is handed to the user and login services and answered with code 200.
 * A null result, an empty session value, a null profile or a network error is answered with code
 * 404. The isNewUser field carries the verify result's flag from the login callback to the success
 * response.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.activity.user.newpassport.util.OnePassUtils;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.QuickCallback;
import com.dradenor.approve.VerifyResult;
import com.dradenor.approve.YKLog;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written by the login callback before the profile request and read by respondSuccess
     * afterwards; it stays false on every 404 path.
     */
    boolean isNewUser = false;

    @Override
    public void execute(Activity activity, JSONObject jsonObject, final JsCallback returnCallback) {
        // When a replacement body is registered on changeQuickRedirect, PatchProxy runs it and
        // reports isSupported, and this body is skipped; each method and callback in this class
        // opens with the same guard.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18131, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The login result arrives later through loginResult, so execute returns before the caller
        // gets any response.
        OnePassUtils.quickLogin(activity, new QuickCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.approve.QuickCallback
            public void loginResult(VerifyResult verifyResult) {
                if (PatchProxy.proxy(new Object[]{verifyResult}, this, changeQuickRedirect, false, 18139, new Class[]{VerifyResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                YKLog.i("", "quickApprove loginResult>>>" + verifyResult);
                // A null result goes straight to the 404 answer at the end of this method.
                if (verifyResult != null) {
                    String resultSummary = "getOperator" + verifyResult.getOperator() + "getCode" + verifyResult.getCode() + "isNewUser:" + verifyResult.isNewUser();
                    Log.e("proLoginPhoneNum", resultSummary);
                    YKLog.i("", "quickApprove loginResult, " + resultSummary);
                    String zybss = verifyResult.getZybss();
                    // An empty session value means no usable login, so the flow answers 404
                    // without requesting the profile.
                    if (!TextUtils.isEmpty(zybss)) {
                        // Set before fetchUserInfo starts, because respondSuccess reads this field
                        // once the profile response comes back.
                        QuickLoginAction.this.isNewUser = verifyResult.isNewUser();
                        UserInfoSession.getInstance().setZybuss(zybss);
                        QuickLoginAction.this.fetchUserInfo(AppContextHolder.getTopActivity(), returnCallback);
                        // Logged right after the profile request is sent, so the event does not
                        // depend on whether that request later succeeds.
                        EventLogger.logEvent("", new String[]{"msg", resultSummary});
                        return;
                    }
                    QuickLoginAction.this.respondNotFound(returnCallback);
                    return;
                }
                QuickLoginAction.this.respondNotFound(returnCallback);
            }
        }, "");
    }

    /**
     * Shows a toast and sends {code: 200, msg, isNewUser, hasJumpToAd}; for example, a verify
     * result with isNewUser true gives code 200, isNewUser true and hasJumpToAd false through
     * respondSuccessNoAd. A JSONException during put is only printed, and the partly filled object
     * is still sent.
     */
    private void respondSuccess(JsCallback jsCallback, boolean hasJumpToAd) {
        if (PatchProxy.proxy(new Object[]{jsCallback, new Byte(hasJumpToAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18132, new Class[]{JsCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show("");
        JSONObject response = new JSONObject();
        try {
            response.put("code", 200);
            response.put("msg", "");
            response.put("isNewUser", this.isNewUser);
            response.put("hasJumpToAd", hasJumpToAd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback.onResponse(response);
    }

    /**
     * The only route to respondSuccess in this class, so hasJumpToAd is always false here.
     */
    private void respondSuccessNoAd(JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 18133, new Class[]{JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        respondSuccess(jsCallback, false);
    }

    /**
     * Shared answer for every failure in this class; the response holds only code 404 and no
     * message.
     */
    private void respondNotFound(JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 18134, new Class[]{JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("code", 404);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback.onResponse(response);
    }

    /**
     * Sends the profile request with the application context from AppVersion rather than the
     * activity argument. A non-null profile updates the services and answers 200; a null profile
     * or a request error answers 404.
     */
    private void fetchUserInfo(Activity activity, final JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsCallback}, this, changeQuickRedirect, false, 18135, new Class[]{Activity.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input buildInput = LiveUserInfo.Input.buildInput();
        NetRequest.send(AppVersion.getContext(), buildInput, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 18140, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(liveUserInfo);
                if (liveUserInfo != null) {
                    ServiceProvider.getService(PreferenceStore.class).setAccessToken(liveUserInfo.phone);
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(liveUserInfo);
                    ServiceProvider.getService(UserCenterBridge.class).setEnabled(true);
                    OnePassUtils.release();
                    // The numeric uid is turned into a string by concatenation, so uid 42 is
                    // stored as "42".
                    ServiceProvider.getService(LoginStateService.class).setUid("" + liveUserInfo.uid);
                    QuickLoginAction.this.respondSuccessNoAd(jsCallback);
                    return;
                }
                QuickLoginAction.this.respondNotFound(jsCallback);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 18142, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                QuickLoginAction.this.respondNotFound(jsCallback);
                // Runs only on a request error, after the 404 answer; the null-profile path does
                // not change visibility.
                ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
            }
        });
    }
}
