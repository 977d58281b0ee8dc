/*
 * Lets a web page forbid or allow going back in the hosting HybridPage through a bridge call.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.HybridPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制页面是否禁止返回，仅当当前页面是HybridPage时有效
 */
public class CoreForbidBackWebAction extends WebAction {
	
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onAction(Activity context, JSONObject args, HybridWebView.AdInfo adInfo) throws JSONException {
		// If PatchProxy reports that a redirected implementation handled the call, the original
		// body below is skipped.
		if (PatchProxy.proxy(new Object[]{context, args, adInfo}, this, changeQuickRedirect, false, 16748, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// Other activities ignore the call; a missing param defaults to true, so back is
		// forbidden.
		if (context instanceof HybridPage) {
			((HybridPage) context).setForbidBack(args.optBoolean("param", true));
		}
	}
}
