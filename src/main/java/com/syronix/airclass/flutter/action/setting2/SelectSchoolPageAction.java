/*
 * Starts the chooser intent that the Flutter business service builds, and replies to Flutter at
 * once.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;

import com.baidu.homework.router.service.IFlutterBizService;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/** Opens the school chooser, which keeps the chosen school on the cached user. */
public class SelectSchoolPageAction implements FalconAction {

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback callback) {
        activity.startActivity(ServiceProvider.getService(IFlutterBizService.class).getSchoolChooseIntent(activity));
        // Status 1 goes out as soon as the page starts, before any school is chosen, so it only
        // tells Flutter that the page opened.
        SettingReplies.status(1, callback);
    }
}
