/*
 * Answers the web page's NewFePaySuccess request by calling paySuccess on the FePayService
 * obtained from ServiceProvider. The request's JSON and callback are not read, so the page gets no
 * reply from this action.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.pay.FePayService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "NewFePaySuccess")
public class NewFePaySuccessAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, callback}, this, changeQuickRedirect, false, 49, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The service is looked up on each call and used directly, without keeping a reference.
        ServiceProvider.getService(FePayService.class).paySuccess();
    }
}
