package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/** Opens the page's "url" in a new page of the app (a web link in the app's web screen). */
@FeAction(name = "openWebPager")
public class OpenPhoneWebPagerAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (activity != null && params != null && !TextUtils.isEmpty(params.optString("url"))) {
            LiveHelper.openUrl(activity, params.optString("url"));
        }
    }
}
