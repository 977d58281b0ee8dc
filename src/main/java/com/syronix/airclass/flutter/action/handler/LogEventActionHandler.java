/*
 * Handles the log-event action. After confirming that the action equals ActionName.LOG_EVENT
 * exactly, it passes the current activity, params and callback to a new StatReporter, which
 * records the statistic. Other action strings do nothing and leave the callback unanswered.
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

import org.json.JSONObject;

public class LogEventActionHandler implements ActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getActionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18090, new Class[0], String.class);
        // handleAction acts only when the incoming string equals ActionName.LOG_EVENT's value, so
        // the two strings need to agree.
        return proxy.isSupported ? (String) proxy.result : FalconTypes.ActionType.LOG_EVENT.getValue();
    }

    @Override
    public void handleAction(String action, JSONObject params, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{action, params, callback}, this, changeQuickRedirect, false, 18091, new Class[]{String.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = AppContextHolder.getCurrentActivity();
        // A null action throws NullPointerException, and differing case does not match.
        if (action.equals(ActionName.LOG_EVENT.getValue())) {
            new StatReporter().execute(activity, params, callback);
        }
    }
}
