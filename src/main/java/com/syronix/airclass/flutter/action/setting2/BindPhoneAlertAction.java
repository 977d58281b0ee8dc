/*
 * Shows a two-button dialog with Flutter's "title" and "content", using built-in default texts
 * when either is absent, and answers Flutter through SettingReplies once a button is pressed. In
 * this code the callback is answered only from the two button handlers, so nothing replies until
 * the user chooses.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;

import com.baidu.homework.activity.user.UserBindPhoneNumberActivity;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.FalconAction;

import org.json.JSONObject;

/**
 * Asks the user to bind a phone number first: "bind" opens the bind-phone page and answers
 * status 1, "cancel" answers status 0.
 */
public class BindPhoneAlertAction implements FalconAction {

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback callback) {
        new CommonDialog().show(activity, params.optString("title", "绑定手机号"), "取消", "去绑定", new CommonDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                SettingReplies.status(0, callback);
            }

            @Override
            public void OnRightButtonClick() {
                // The page is started before the reply, so status 1 tells Flutter that the bind
                // page opened, not that binding finished.
                activity.startActivity(UserBindPhoneNumberActivity.createIntent(activity));
                SettingReplies.status(1, callback);
            }
        }, (CharSequence) params.optString("content", "为了账号安全，请先绑定手机号"));
    }
}
