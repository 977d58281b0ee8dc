package com.baidu.homework.activity.live.pay;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.pay.FePayService;
import com.dradenor.annotation.FeAction;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/**
 * Page action "liveFePaySuccess": the page has paid for a course, so the payment service tells
 * the course lists to load again.
 */
@FeAction(name = "liveFePaySuccess")
public class LiveFePaySuccess extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        ServiceProvider.getService(FePayService.class).paySuccess();
    }
}
