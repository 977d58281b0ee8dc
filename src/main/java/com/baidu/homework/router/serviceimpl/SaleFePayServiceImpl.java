/*
 * Stand-in for the payment service (a billing service): no payment is ever made, and
 * every order is answered unpaid with the web actions' failure status, {"status": -1}.
 */
package com.baidu.homework.router.serviceimpl;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.sale.FePayService;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleFePayServiceImpl implements FePayService {

    @Override
    public void pay(Activity activity, int payPrice, String payInfo, int payChannel, HybridWebView.AdInfo callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("status", -1);
            callback.call(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
