/*
 * Sends Flutter's "code" to the phone-check request and turns the outcome into a status reply: 1
 * when the server accepts it, and 0 with a toast of the server's error text otherwise. A missing
 * code is sent as the empty string that optString returns.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.FalconAction;

import org.json.JSONObject;

/** Checks the SMS code sent to the user's current phone, the identity step of a phone change. */
public class CheckPhoneCodeAction implements FalconAction {

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback callback) {
        ApiCore.getInstance().userPhoneCheck(activity, params.optString("code"), new ResultCallback<CommonStatus>() {
            @Override
            public void callback(CommonStatus result) {
                // The CommonStatus body is never read; reaching this callback alone counts as
                // success.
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
