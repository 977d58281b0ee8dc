/*
 * Handles a nickname change reported by Flutter by reloading the user profile and answering at
 * once with an empty JSON object. The reply does not wait for the reload. fetchUserInfo only
 * starts the request. When the request returns, the profile is stored in UserCenterBridge, its
 * grade timestamp is saved in preferences, and the Flutter plugin is told through
 * sendUserInfoStatus(true).
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.userinfo.UserInfoRequester;
import com.melviro.FalconPlugin;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

public class NicknameModifiedAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Activity activity, JSONObject param, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 18046,
                new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity skips the reload, but the empty reply below is still sent.
        if (activity != null) {
            fetchUserInfo(activity);
        }
        if (returnCallback != null) {
            returnCallback.onResponse(new JSONObject());
        }
    }

    private void fetchUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18047,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoRequester.requestUserInfo(activity, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18048,
                        new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(data);
                // A null response leaves the stored profile and preferences unchanged and sends no
                // status to Flutter.
                if (data != null) {
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(data);
                    SharedPrefHelper.put(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, data.gradeUpdatedAt);
                    FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
                    // Without a plugin for LoginSession's engine, the status notice is skipped.
                    if (plugin != null)
                        plugin.sendUserInfoStatus(true);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Failed requests are ignored, because the caller already has its reply and no status
            // is pushed.
            @Override
            public void onErrorResponse(NetError2 error) {
            }
        });
    }
}
