package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.FalconAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks whether a new phone number is free before the change-phone page sends it a code:
 * Flutter gets {status, loginType}, and a loginType other than 1 means an account has the number.
 */
public class PhoneNumberStatusAction implements FalconAction {

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback callback) {
        ApiCore.getInstance().checkPhoneStatus(activity, params.optString("phone"), new ResultCallback<CheckPhoneStatus>() {
            @Override
            public void callback(CheckPhoneStatus result) {
                JSONObject reply = new JSONObject();
                try {
                    reply.put("status", 1);
                    reply.put("loginType", result.loginType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResponse(reply);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                SettingReplies.fail(activity, error, callback);
            }
        });
    }
}
