/*
 * Passes the page's price, order info and channel to the payment service from ServiceProvider,
 * together with the callback; this action never answers the page itself.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.sale.FePayService;
import com.dradenor.annotation.FeAction;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/**
 * Page action "liveFePay": pays for the page's order through the payment service, which answers
 * the page.
 */
@FeAction(name = "liveFePay")
public class LiveFePayAction extends WebAction {

    private static final String INPUT_PAY_CHANNEL = "payChannel";
    private static final String INPUT_PAY_INFO = "payInfo";
    private static final String INPUT_PAY_PRICE = "payPrice";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // optInt and optString do not throw: a missing price or channel reaches the service as 0,
        // and a missing payInfo as an empty string.
        ServiceProvider.getService(FePayService.class).pay(activity, params.optInt(INPUT_PAY_PRICE),
                params.optString(INPUT_PAY_INFO), params.optInt(INPUT_PAY_CHANNEL), returnCallback);
    }
}
