/*
 * Opens the "url" argument with an Android view intent, then answers the callback with an empty
 * JSON object. execute checks the inputs and openUrl builds and starts the intent.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.common.utils.StringUtils;
import com.melviro.JsCallback;

import org.json.JSONObject;

public class OpenUrlAction {

    /**
     * Returns with no response if the activity is null, the arguments are empty, or "url" is
     * absent or empty. If startActivity throws, for example because no app can view the URI, the
     * catch logs it and the callback is never answered.
     */
    public void execute(Activity activity, JSONObject actionArgs, JsCallback callback) {
        if (activity == null) {
            return;
        }
        try {
            if (actionArgs.length() == 0) {
                return;
            }
            if (!actionArgs.has("url")) {
                return;
            }
            String url = actionArgs.optString("url", "");
            if (StringUtils.isEmpty(url)) {
                return;
            }
            openUrl(activity, url);
            if (callback != null) {
                JSONObject json = new JSONObject();
                callback.onResponse(json);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void openUrl(Activity context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
