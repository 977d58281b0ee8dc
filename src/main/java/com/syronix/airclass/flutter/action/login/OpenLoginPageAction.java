/*
 * Opens the Flutter route loginPage through IFlutterService, passing the request's isManually
 * flag, then finishes the calling activity. returnCallback is not used.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.router.service.IFlutterService;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 打开Flutter登录页
 */
public class OpenLoginPageAction implements FalconAction {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void execute(Activity activity, JSONObject jsonObject, final JsCallback returnCallback) {
		if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18169, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		HashMap<String, Object> hashMap = new HashMap<>();
		// optBoolean yields false when isManually is missing or is not a boolean.
		hashMap.put("", Boolean.valueOf(jsonObject.optBoolean("isManually")));
		ServiceProvider.getService(IFlutterService.class).openFlutterRoute(activity, "loginPage", hashMap);
		// The route is opened before finish, so the login page is requested while this activity is
		// still alive.
		activity.finish();
	}
}
