package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;

import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.ModifyCallback;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/**
 * Opens the profile dialog that "type" names (1 nickname, 2 sex, 3 class) and answers status 1
 * once the change is saved, 0 when it is cancelled or fails.
 */
public class ShowDialogByTypeAction implements FalconAction {

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback callback) {
        ServiceProvider.getService(IFlutterBizService.class).startModify(activity, params.optInt("type"), new ModifyCallback() {
            @Override
            public void onModifySuccess() {
                SettingReplies.status(1, callback);
            }

            @Override
            public void onModifyCancel() {
                SettingReplies.status(0, callback);
            }

            @Override
            public void onModifyFail() {
                SettingReplies.status(0, callback);
            }
        });
    }
}
