/*
 * Resolves a page key sent from a web page into a route URL and returns it to the page through the
 * adInfo callback under urlString.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.export.ExportProvider;
import com.syronix.export.UrlRewriter;
import com.syronix.router.RouterManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreGetUrlAction extends WebAction {
	
	public static ChangeQuickRedirect changeQuickRedirect;

	protected static final String ACTION_PARAM_KEY_ROUTER = "pageKey";

	@Override
	public void onAction(Activity context, JSONObject args, HybridWebView.AdInfo adInfo) throws JSONException {
		// Same PatchProxy guard as in CoreForbidBackWebAction: a handled redirect ends the call
		// here.
		if (PatchProxy.proxy(new Object[]{context, args, adInfo}, this, changeQuickRedirect, false, 16750, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// With no context, no args or no pageKey the page gets no callback at all.
		if (context != null && args != null && args.has(ACTION_PARAM_KEY_ROUTER)) {
			String pageKey = args.getString(ACTION_PARAM_KEY_ROUTER);
			String routeUrl = RouterManager.instance().queryRouteBy(pageKey);
			// The rewriter is optional; when none is registered, the router's URL is returned
			// unchanged.
			UrlRewriter urlRewriter = ExportProvider.getInstance().getUrlRewriter();
			if (urlRewriter != null) {
				routeUrl = urlRewriter.rewrite(routeUrl);
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("urlString", routeUrl);
			//回调给H5
			adInfo.call(jsonObject);
		}
	}
}
