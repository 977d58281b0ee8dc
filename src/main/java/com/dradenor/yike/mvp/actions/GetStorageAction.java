/*
 * Reads through SetStorageAction.store, the same preferences file that setStorageValueEx writes,
 * and answers through the callback in the same call.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers {"key":key,"value":value} with what a page kept under "key"; "" when nothing is kept. */
@FeAction(name = "getStorageValueEx")
public class GetStorageAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        // A missing key reads as the empty string, which setStorageValueEx refuses to store, so
        // the value comes back empty.
        String key = params.optString("key");
        JSONObject result = new JSONObject();
        result.put("key", key);
        result.put("value", SetStorageAction.store(activity).getString(key, ""));
        callback.call(result);
    }
}
