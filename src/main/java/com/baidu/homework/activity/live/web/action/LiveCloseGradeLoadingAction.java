/*
 * Web action that calls onPageReady on the hosting activity when the page triggers it, and
 * otherwise does nothing.
 */
package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveWebCallback;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCloseGradeLoadingAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) throws JSONException {
        // Returns early when a Robust patch handles the call or when the activity does not
        // implement LiveWebCallback. The JSON arguments and adInfo are never read.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 3390, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || !(activity instanceof LiveWebCallback)) {
            return;
        }
        ((LiveWebCallback) activity).onPageReady();
    }
}
