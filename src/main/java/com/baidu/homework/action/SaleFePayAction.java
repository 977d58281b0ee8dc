/*
 * Handles the deprecated "saleFEPay" request by reading the channel, payload and price from the
 * page's JSON and forwarding them to FePayService.pay. That service also receives returnCallback,
 * so any reply to the page comes from it and not from this class.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.sale.FePayService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@FeAction(name = "saleFEPay")
public class SaleFePayAction extends WebAction {

    private static final String INPUT_PAY_CHANNEL = "payChannel";
    private static final String INPUT_PAY_INFO = "payInfo";
    private static final String INPUT_PAY_PRICE = "payPrice";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws
            JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 80, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Missing or non-numeric payChannel and payPrice become 0, and a missing payInfo becomes
        // an empty string; nothing is checked before pay is called.
        int payChannel = params.optInt(INPUT_PAY_CHANNEL);
        String payInfo = params.optString(INPUT_PAY_INFO);
        int payPrice = params.optInt(INPUT_PAY_PRICE);

        ServiceProvider.getService(FePayService.class).pay(activity, payPrice, payInfo, payChannel,
                returnCallback);
    }
}
