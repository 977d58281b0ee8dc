/*
 * Handles HTTP request actions. It reports its name from FalconTypes, checks that the incoming
 * action equals ActionName.HTTP_REQUEST exactly, and then hands the current activity, params and
 * callback to a new HttpRequestAction; any non-matching action returns silently without answering
 * the callback.
 */
package com.syronix.airclass.flutter.action.handler;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.melviro.ActionHandler;
import com.melviro.FalconTypes;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.action.common.HttpRequestAction;

import org.json.JSONObject;

public class HttpActionHandler implements ActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getActionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18088, new Class[0], String.class);
        // For routed calls to have any effect, this string must match ActionName.HTTP_REQUEST's
        // value, because handleAction compares against that constant.
        return proxy.isSupported ? (String) proxy.result : FalconTypes.ActionType.HTTP_REQUEST.getValue();
    }

    @Override
    public void handleAction(String action, JSONObject params, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{action, params, callback}, this, changeQuickRedirect, false, 18089, new Class[]{String.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = AppContextHolder.getCurrentActivity();
        // The equals check is exact and case-sensitive; a null action throws NullPointerException.
        if (action.equals(ActionName.HTTP_REQUEST.getValue())) {
            new HttpRequestAction().execute(activity, params, callback);
        }
    }
}
