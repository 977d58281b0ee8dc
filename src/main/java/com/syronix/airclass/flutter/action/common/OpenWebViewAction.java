/*
 * Opens the URL in "jump_url" in a web page activity and then replies with an empty JSON object. A
 * forced-login intent is used when "forceLogin" is "1".
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.api.navigation.WebIntentFactory;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

public class OpenWebViewAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    public void execute(Activity activity, JSONObject argument, com.melviro.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, argument, jsCallback}, this, changeQuickRedirect, false, 18068, new Class[]{Activity.class, JSONObject.class, com.melviro.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // This return, and every early return below, leaves the callback unanswered.
        if (activity == null) {
            return;
        }
        try {
            // A null argument throws here and is caught below, which ends the call silently.
            if (argument.length() == 0) {
                return;
            }
            if (!argument.has("jump_url")) {
                return;
            }
            String jumpUrl = argument.optString("jump_url", "");
            if (StringUtils.isEmpty(jumpUrl)) {
                return;
            }
            String forceLogin = argument.optString("forceLogin", "0");
            // An explicit empty value is treated like the default "0".
            forceLogin = StringUtils.isEmpty(forceLogin) ? "0" : forceLogin;

            if ("1".equals(forceLogin)) {
                activity.startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(activity, jumpUrl));
            } else {
                activity.startActivity(ServiceProvider.getService(WebIntentFactory.class).createWebIntent(activity, jumpUrl));}

            if (jsCallback != null) {
                // The reply carries no data; it only signals that startActivity returned.
                jsCallback.onResponse(new JSONObject());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
