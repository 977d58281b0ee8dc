/*
 * Reloads the live user profile from the server and stores it locally. execute ignores its
 * argument and callback and only starts fetchUserInfo. On success, the listener hands the profile
 * to UserCenterBridge and saves gradeUpdatedAt in shared preferences. It then tells the Falcon
 * plugin of the LoginSession engine that user info is available.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.melviro.FalconPlugin;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

public class RefreshUserInfoAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    public void execute(Activity activity, JSONObject argument, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, argument, returnCallback}, this, changeQuickRedirect, false, 18070, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // returnCallback is never answered, whatever the outcome of the request.
        fetchUserInfo(activity);
    }

    private void fetchUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18071, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity serves as the request's context, and the two listeners below receive the
        // outcome.
        EnterRoomRequester.request(activity, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18072, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base LiveUserInfoSuccessListener handling runs first, before the local
                // updates.
                super.onResponse(response);
                // A null response skips every update, and the plugin is not notified.
                if (response != null) {
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(response);
                    // gradeUpdatedAt is stored as received, under
                    // LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME.
                    SharedPrefHelper.put(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, response.gradeUpdatedAt);
                    FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
                    // When no plugin is found for the engine, the stored data is still updated but
                    // no status is sent.
                    if (plugin != null) {
                        plugin.sendUserInfoStatus(true);
                    }
                }
            }

        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            // Network errors are ignored: nothing is stored and no status is sent.
            @Override
            public void onErrorResponse(NetError2 error) {

            }

        });
    }
}
