/*
 * Marked deprecated: opens the "url" parameter through LiveHelper.openUrl when it is non-empty,
 * and does nothing otherwise.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已废弃
 */
@Deprecated
@FeAction(name = "liveGoUrlPage")
public class LiveGoUrlPageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) throws JSONException {

        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 4768, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // params1 is just another name for params, so both read the same object.
        JSONObject params1 = params;
        // The key is read twice; a missing key reads as an empty string and skips the open.
        if (!TextUtils.isEmpty(params1.optString("url"))) {
            LiveHelper.openUrl(activity,params1.optString("url"));
        }
    }
}
