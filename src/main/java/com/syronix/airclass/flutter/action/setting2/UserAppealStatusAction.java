/*
 * Requests the appeal status without reading any Flutter params. On success it stores appealId
 * through PreferenceStore.setSecret for SubmitNewPhoneAction to read back, then builds a status-1
 * reply with both appeal fields. On error the shared SettingReplies.fail path toasts the server's
 * text and answers status 0.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.UserAppealStatus;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the state of the user's phone-change appeal, as the native change-phone page does: the
 * appeal id is kept for the later phone submit, and Flutter gets {status, appealStatus, appealId}.
 */
public class UserAppealStatusAction implements FalconAction {

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback callback) {
        ApiCore.getInstance().userAppealStatus(activity, new ResultCallback<UserAppealStatus>() {
            @Override
            public void callback(UserAppealStatus result) {
                // The id is stored before the reply is built, so it is already in place when
                // Flutter, on getting this answer, goes on to submit a new phone.
                ServiceProvider.getService(PreferenceStore.class).setSecret(result.appealId);
                JSONObject reply = new JSONObject();
                try {
                    reply.put("status", 1);
                    reply.put("appealStatus", result.appealStatus);
                    reply.put("appealId", result.appealId);
                } catch (JSONException e) {
                    // A failed put is only printed; the reply still goes out with the keys that
                    // were put before it, so Flutter gets an answer either way.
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
