/*
 * Handles a grade choice from a Falcon call and answers with a status JSON. A logged-in user's
 * choice first goes to ErrorBridge.loadWithCallback, and only when that succeeds are the user info
 * and user center mode changed and status 1 sent; failure sends status 0 and changes nothing. A
 * logged-out user gets the mode switched and status 1 at once, with no request.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.api.usercenter.ErrorBridge;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelectGradeAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(Activity activity, JSONObject jSONObject, JsCallback jsCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jsCallback}, this, changeQuickRedirect, false, 18179, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing gradeId reads as 0 and is used as is; the value is final so both callbacks
        // below can capture it.
        final int optInt = jSONObject.optInt("gradeId");
        if (AppVersion.getInstance().isLogin()) {
            ServiceProvider.getService(ErrorBridge.class).loadWithCallback((Context) activity, optInt, new ErrorBridge.ResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess() {
                    try {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18180, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Reads the current user info, sets gradeId on that object, and stores it
                        // back through setLiveUser only after the mode switch and openUrl calls.
                        LiveUserInfo liveUserInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                        liveUserInfo.gradeId = optInt;
                        ServiceProvider.getService(UserCenter.class).setMode(optInt);
                        ServiceProvider.getService(UserCenter.class).openUrl("");
                        ServiceProvider.getService(UserCenterBridge.class).setLiveUser(liveUserInfo);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("status", 1);
                        // The reply is sent only after every user center update, so status 1 means
                        // the new grade is already in place.
                        jsCallback.onResponse(jSONObject);
                    } catch (Throwable th) {
                        throw rethrow(th);
                    }
                }

                @Override
                public void onError() {
                    try {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18181, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // On failure no grade or mode is changed; only status 0 goes back.
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("status", 0);
                        jsCallback.onResponse(jSONObject);
                    } catch (Throwable th) {
                        throw rethrow(th);
                    }
                }
            });
            // This return keeps a logged-in user off the direct path below, so that user's reply
            // comes only from one of the callbacks.
            return;
        }
        ServiceProvider.getService(UserCenter.class).setMode(optInt);
        JSONObject jSONObject2 = new JSONObject();
        // A JSONException from put here is not caught and leaves execute through its throws
        // clause.
        jSONObject2.put("status", 1);
        jsCallback.onResponse(jSONObject2);
    }

    // Rethrows a checked exception from a callback that cannot declare it, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
