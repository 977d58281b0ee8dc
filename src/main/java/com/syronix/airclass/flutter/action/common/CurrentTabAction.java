/*
 * Answers the caller with the current tab index, as reported by IFlutterBizService.getPageStatus
 * for the given activity, under "currentTab".
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.baidu.homework.router.service.IFlutterBizService;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

public class CurrentTabAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    public void execute(Activity activity, JSONObject argument, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, argument, callback}, this, changeQuickRedirect, false, 18041, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            // If the service lookup, the status call or a null callback throws, the exception is
            // printed and no reply is sent.
            int pageIndex = ServiceProvider.getService(IFlutterBizService.class).getPageStatus(activity);
            result.put("currentTab", pageIndex);
            callback.onResponse(result);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
