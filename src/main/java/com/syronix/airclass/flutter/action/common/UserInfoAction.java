/*
 * Answers the callback with the current user's profile, serialized to a JSON string under
 * "userInfo", plus a "gradeName" text. Both come from service lookups through ServiceProvider.
 * Before serializing, the user object is adjusted in place: the avatar URL is reformatted and
 * bindPhone is derived from whether phone is non-empty.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.utils.StringUtils;
import com.melviro.JsCallback;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

public class UserInfoAction {

    public void execute(Activity activity, JSONObject actionArgs, JsCallback callback) {

        try {
            JSONObject object = new JSONObject();
            LiveUserInfo userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
            // With no user info the callback still fires, with an empty object. Note that
            // "userInfo" holds a JSON string, not a nested object.
            if (userInfo != null) {
                userInfo.avatar = StringUtils.formatUrl(userInfo.avatar, false);
                // bindPhone is overwritten on the shared user object here, so it is set before the
                // toJson call on the next line captures it.
                userInfo.bindPhone = !StringUtils.isEmpty(userInfo.phone);
                String info = GsonUtils.toJson(userInfo);
                object.put("gradeName", ServiceProvider.getService(UserCenter.class).getText(activity, userInfo.gradeId, ServiceProvider.getService(UserCenter.class).createView(activity, true)));
                object.put("userInfo", info);
            }
            FlutterLogger.logInfo("FalconUserInfoAction", object.toString());
            callback.onResponse(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
