/*
 * Handles the page's "saleDestroyPage" request by reading a count from the JSON parameters and
 * passing it to the sale page service's destroyPage. No reply is sent through returnCallback.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.sale.SalePageService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "saleDestroyPage")
public class SaleDestroyPageAction extends WebAction {
    private static final String INPUT_COUNT = "count";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws
            JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 79, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // optInt returns 0 when "count" is missing or not numeric, so such a request becomes
        // destroyPage(0).
        int count = params.optInt(INPUT_COUNT);

        ServiceProvider.getService(SalePageService.class).destroyPage(count);
    }
}
