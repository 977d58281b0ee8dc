/*
 * Answers the login page's state query synchronously with one JSON object. It holds two
 * silent-login flags fixed at false and a useNewUi flag derived from UserCenterBridge. It also
 * holds user fields from UserStateProvider when that service is available.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.activity.user.UserStateProvider;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

public class GetLoginPageStateAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(Activity activity, JSONObject jsonObject, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18124, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 是否静默登录获取用户信息
            object.put("needSilenceGroupLogin", false);
            // 静默登录是否还未返回
            object.put("isSilenceQuesting", false);
            UserCenterBridge userCenterBridge = ServiceProvider.getService(UserCenterBridge.class);
            if (userCenterBridge != null) {
                // useNewUi is the inverse of shouldShow; when no bridge service is registered it
                // falls back to false.
                boolean flutterLogin = !userCenterBridge.shouldShow();
                object.put("useNewUi", flutterLogin);
            } else {
                object.put("useNewUi", false);
            }

            UserStateProvider userStateProvider = ServiceProvider.getService(UserStateProvider.class);
            if (userStateProvider != null) {
                // Without a provider, the userService, userPrivacy and childrenPrivacy keys are
                // left out entirely instead of being sent as null.
                object.put("userService", userStateProvider.getUserId());
                object.put("userPrivacy", userStateProvider.getNickname());
                object.put("childrenPrivacy", userStateProvider.getPhone());
            }
        } catch (Exception e) {
            // A failing put only stops the later keys from being added; whatever was filled so far
            // is still returned below.
            e.printStackTrace();
        }
        returnCallback.onResponse(object);
    }
}
