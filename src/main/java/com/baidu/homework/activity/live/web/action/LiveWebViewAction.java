/*
 * Web action that answers the calling page with the shared class data. It wraps
 * ClassCommonData.commonData under the key "classCommonData" and sends that object back through
 * adInfo.call.
 */
package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.data.ClassCommonData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWebViewAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 3391, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            // A put failure is only printed, and the object is still sent. With org.json, a null
            // commonData leaves the key out, so the page receives an empty object.
            jSONObject2.put("classCommonData", ClassCommonData.commonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // adInfo is dereferenced without a check, so it must be non-null here.
        adInfo.call(jSONObject2);
    }
}
