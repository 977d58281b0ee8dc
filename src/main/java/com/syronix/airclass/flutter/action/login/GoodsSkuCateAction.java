/*
 * Fetches the goods category data over the network and passes it to the Flutter side through the
 * JsCallback. On success the callback gets a JSON object holding the category title. When
 * GradeDialogHelper picks a category, that category's xuebuList is added as a JSON array. On a
 * network error the callback gets an empty JSON object, so either path answers the caller once.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.activity.live.main.gradeDialog.GradeDialogHelper;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.dradenor.gson.GsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 拉取商品分类，回传分类标题和学部列表
 */
public final class GoodsSkuCateAction implements FalconAction {
	/**
	 * PatchProxy checks this hook at the start of each method; when a patch claims the call, the
	 * original body returns at once without running.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void execute(Activity activity, JSONObject jSONObject, JsCallback returnCallback) {
		if (PatchProxy.proxy(new Object[]{activity, jSONObject, returnCallback}, this, changeQuickRedirect, false, 18171, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
			return;
		}

		// The listeners run after the response arrives, not inside execute, so returnCallback is
		// captured by the listeners rather than answered here.
		EnterRoomRequester.request(activity, GoodsGetskucate.Input.buildInput(1, 0), new NetRequest.ResponseListener<GoodsGetskucate>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onResponse(GoodsGetskucate goodsGetskucate) {
				if (PatchProxy.proxy(new Object[]{goodsGetskucate}, this, changeQuickRedirect, false, 18172, new Class[]{GoodsGetskucate.class}, Void.TYPE).isSupported) {
					return;
				}
				JsCallback jsCallback = returnCallback;
				JSONObject jSONObject = new JSONObject();
				try {
					jSONObject.put("cateTitle", goodsGetskucate.cateTitle);

					// When getCateList returns null, the reply carries only cateTitle.
					GoodsGetskucate.CateList selectCate = GradeDialogHelper.getCateList(goodsGetskucate);
					if (selectCate != null) {
						// The list goes through Gson and then JSONArray so the JSONObject holds
						// org.json values. A JSONException from parsing or putting reaches
						// rethrow.
						String json = GsonUtils.toJson(selectCate.xuebuList);
						jSONObject.put("", new JSONArray(json));
					}
				} catch (JSONException e) {
					// rethrow never returns normally; writing throw here only ends the branch, and
					// the original JSONException propagates unwrapped.
					throw rethrow(e);
				}
				jsCallback.onResponse(jSONObject);
			}
		}, new NetRequest.ErrorListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onErrorResponse(NetError2 netError) {
				if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 18174, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
					return;
				}
				// Errors still produce a reply, an empty object, so the caller gets an answer on
				// both paths.
				returnCallback.onResponse(new JSONObject());
			}
		});
	}

	/** 抛出原异常，不做包装 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// The cast to T is erased at runtime, so a checked exception escapes without being wrapped
		// or declared; the RuntimeException return type lets callers write throw rethrow(e).
		throw (T) throwable;
	}
}
