package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's session was taken by a sign-in elsewhere: the sign-in-again dialog shows, and with
 * "needCallBack" 1 the page hears {"res":1} once signed in again (0 when that fails).
 */
@FeAction(name = "reLoginDialog")
public class LiveReLoginDialogWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ServiceProvider.getService(UserCenterBridge.class).handleJson(activity, params, returnCallback);
    }
}
