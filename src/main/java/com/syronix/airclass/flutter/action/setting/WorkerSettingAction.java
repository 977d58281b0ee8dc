/*
 * Registers under a fixed action type and routes by action name. Only "device_info" is handled, by
 * DeviceInfoAction using the top activity; other names are logged as unimplemented and get no
 * response.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;

import com.baidu.homework.base.BaseApplication;
import com.melviro.ActionWorker;
import com.melviro.FalconTypes;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.util.FlutterLogger;

import org.json.JSONObject;

public class WorkerSettingAction implements ActionWorker {

    @Override
    public String getActionName() {
        return FalconTypes.ActionType.CODING_MINE.getValue();
    }

    @Override
    public void execute(String actionName, JSONObject actionArgs, JsCallback callback) {
        // The top activity is fetched once before routing and passed through as is.
        Activity currentActivity = BaseApplication.getTopActivity();
        try {
            // A null actionName makes the String switch throw; the catch below logs it and the
            // callback is never answered.
            switch (actionName) {
                case "device_info":
                    new DeviceInfoAction().execute(currentActivity, actionArgs, callback);
                    break;

                default:
                    // Unimplemented names only log, so the caller's callback stays pending.
                    FlutterLogger.logError("==falcon", "FalconActionWorkerSetting 没有实现该action：" + actionName);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
