/*
 * The phone change runs in order: UserAppealStatusAction stores the appeal id through
 * PreferenceStore.setSecret, and this action reads it back with getSecret and sends it, with the
 * phone and the code, to the phone-set request. On success the cached user is updated and the
 * phone is written to PreferenceStore before status 1 goes back. On failure the server's error is
 * toasted and status 0 is sent.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/**
 * Sets the user's new phone number with its SMS code and the appeal id kept by
 * UserAppealStatusAction, then keeps the number on the cached user, as the native page does.
 */
public class SubmitNewPhoneAction implements FalconAction {

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback callback) {
        String phone = params.optString("phone");
        // The value is read at call time, so it is the one saved from the last appeal-status
        // answer; if that action has not run, whatever PreferenceStore holds is sent.
        String secret = ServiceProvider.getService(PreferenceStore.class).getSecret();
        ApiCore.getInstance().userPhoneSet(activity, phone, params.optString("code"), secret, new ResultCallback<CommonStatus>() {
            @Override
            public void callback(CommonStatus result) {
                LiveUserInfo userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                // With no cached user, only the cached-user update is skipped; the stored phone
                // and the reply still happen. needBindPhone 0 marks the user as no longer needing
                // to bind a phone.
                if (userInfo != null) {
                    userInfo.phone = phone;
                    userInfo.needBindPhone = 0;
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                }
                ServiceProvider.getService(PreferenceStore.class).setAccessToken(phone);
                SettingReplies.status(1, callback);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                SettingReplies.fail(activity, error, callback);
            }
        });
    }
}
