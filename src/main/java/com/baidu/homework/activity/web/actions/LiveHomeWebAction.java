/*
 * Starts the live tab by asking the LiveNavigator service for its intent and launching it from the
 * calling activity; all parameters are ignored.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "goToLiveTab")
public class LiveHomeWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 4770, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // ServiceProvider resolves LiveNavigator at each call, so the intent comes from whichever
        // implementation is registered at that moment.
        activity.startActivity(ServiceProvider.getService(LiveNavigator.class).createLiveIntent(activity));
    }
}
