/*
 * Answers the page's loadSb3 call with the local path that the JS download service reports for a
 * URL taken from the message, sent back through the callback as a path field.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.service.IJSDownloadService;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "loadSb3")
public class LoadSB3Action extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObj, callback}, this, LoadSB3Action.changeQuickRedirect, false, 18691, new Class[] { Activity.class, JSONObject.class, HybridWebView.AdInfo.class }, Void.TYPE).isSupported) {
            return;
		}
        // The URL stays empty when the message is null, and any exception while reading it is
        // swallowed, so the path lookup still happens.
        String url = "";
        try {
            if (jsonObj != null) {
                url = jsonObj.optString("");
			}
		}
        catch (Exception ex) {}
        final String path = ServiceProvider.getService(IJSDownloadService.class).getLocalPath(url + "");
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("path", path);
        // The callback must be non-null here, unlike the message, which is null-checked above.
        callback.call(jsonObject);
	}
}
