package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.page.HybridPage;

import org.json.JSONObject;

/**
 * Makes the back key close the hybrid page at once instead of going back in the page's history
 * ("param", true when missing); "param" false gives the history back. Only a HybridPage has this.
 */
@FeAction(name = "webCacheFinishPage")
public class WebCacheFinishPageAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (activity instanceof HybridPage) {
            ((HybridPage) activity).setFinishPage(params == null || params.optBoolean("param", true));
        }
    }
}
