package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/** Opens the page's "url" in place of the page: the link opens, then the page's screen closes. */
@FeAction(name = "closeAndOpenWindow")
public class closeAndOpenWindowWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (activity == null || params == null) {
            return;
        }
        String url = params.optString("url");
        if (!TextUtils.isEmpty(url)) {
            LiveHelper.openUrl(activity, url);
        }
        activity.finish();
    }
}
