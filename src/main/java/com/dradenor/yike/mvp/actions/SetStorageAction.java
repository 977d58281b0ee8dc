package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a page's "value" under its "key" in the pages' own preferences file, apart from the app's
 * keys; no value removes the key. Answers {"status":0}, or {"status":-1} without a key.
 */
@FeAction(name = "setStorageValueEx")
public class SetStorageAction extends WebAction {
    private static final String FILE = "web_storage";

    /** The preferences that the pages' storage actions write and read. */
    public static SharedPreferences store(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        String key = params.optString("key");
        JSONObject result = new JSONObject();
        if (TextUtils.isEmpty(key)) {
            result.put("status", -1);
        } else {
            SharedPreferences.Editor editor = store(activity).edit();
            if (params.isNull("value")) {
                editor.remove(key);
            } else {
                editor.putString(key, params.optString("value"));
            }
            editor.apply();
            result.put("status", 0);
        }
        callback.call(result);
    }
}
