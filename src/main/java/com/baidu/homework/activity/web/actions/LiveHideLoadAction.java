/*
 * Marked deprecated: hides the loading view of the hosting activity when that activity implements
 * LoadViewHost, and does nothing otherwise.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.LoadViewHost;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已废弃
 */
@Deprecated
@FeAction(name = "liveHideLoad")
public class LiveHideLoadAction extends WebAction {

    private final static String INPUT_STATUS = "status";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 4769, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instanceof test also fails for a null activity, so any other host is silently
        // ignored and no parameter is read.
        if(activity instanceof LoadViewHost) {
            ((LoadViewHost) activity).hideLoadView();
        }
    }
}
