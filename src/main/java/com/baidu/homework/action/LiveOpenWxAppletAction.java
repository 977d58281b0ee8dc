package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.common.IWxMiniProgramService;
import com.dradenor.annotation.FeAction;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/**
 * Opens the WeChat mini program that the page names ("appId", "userName", "path", "type") once
 * the user confirms the jump; the page hears the outcome.
 */
@FeAction(name = "liveOpenWxApplet")
public class LiveOpenWxAppletAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (activity == null || params == null) {
            return;
        }
        ServiceProvider.getService(IWxMiniProgramService.class).openMiniProgram(activity, params, returnCallback);
    }
}
