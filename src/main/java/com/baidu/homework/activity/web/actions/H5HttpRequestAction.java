package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.airclass.flutter.action.common.HttpRequestAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page action "httpRequst": sends the page's request through the app's request client, as the
 * Flutter pages' requests go. "url" is the path on the app's host (or a whole URL), every other
 * key is a request parameter; the page gets the server's reply, or errNo/errStr when it fails.
 */
@FeAction(name = "httpRequst")
public class H5HttpRequestAction extends WebAction {

    private static final String INPUT_URL = "url";
    private static final String REQUEST_URL = "falcon_request_url";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        if (params == null || returnCallback == null) {
            return;
        }
        JSONObject request = new JSONObject(params.toString());
        request.put(REQUEST_URL, request.remove(INPUT_URL));
        new HttpRequestAction().execute(activity, request, returnCallback::call);
    }
}
