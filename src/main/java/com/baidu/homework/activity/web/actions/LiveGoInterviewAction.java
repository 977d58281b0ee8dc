/*
 * Opens the page URL the web page supplies in a new LiveCacheHybridActivity that has back
 * navigation forbidden.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "goInterviewPage")
public class LiveGoInterviewAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 4767, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString returns an empty string when "pageUrl" is absent, so a missing key and an
        // empty value are both ignored.
        String url = params.optString("pageUrl");
        if (!TextUtils.isEmpty(url)) {
            LiveCacheHybridActivity.IntentBuilder builder = new LiveCacheHybridActivity.IntentBuilder(activity);
            // setForbidBack(true) is the only option set here; every other builder setting keeps
            // its default.
            activity.startActivity(builder.setUrl(url).setForbidBack(true).getIntent());
        }
    }
}
