package com.syronix.airclass.flutter.action.setting2;

import android.content.Context;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.melviro.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** The {"status": n} answer that the setting actions give Flutter. */
final class SettingReplies {

    private SettingReplies() {
    }

    static void status(int status, JsCallback callback) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResponse(reply);
    }

    /** Shows the server's error text and answers status 0. */
    static void fail(Context context, NetError2 error, JsCallback callback) {
        CommonDialog.showToast(context, error.getErrorCode().getErrorInfo(), false);
        status(0, callback);
    }
}
