/*
 * Replies to the page's "webviewTopHeight" request with the status bar height as {"height": n}.
 * The height is in pixels by default, or converted to dp when the page passes density 1.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "webviewTopHeight")
public final class WebviewTopHeightAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 84, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null activity or callback, nothing is computed and no reply is sent.
        if (activity != null && returnCallback != null) {
            // optInt defaults to 0, so an absent density gives the raw pixel height; only density
            // 1 converts to dp, and any other value such as 2 also gives pixels.
            int height = params.optInt("density", 0) == 1 ? ScreenUtil.pxToDp(StatusBarUtils.getStatusBarHeight(activity)) : StatusBarUtils.getStatusBarHeight(activity);
            // The height is an int, so the concatenated text is always valid JSON.
            returnCallback.call(new JSONObject("{\"height\":" + height + "}"));
        }
    }
}
