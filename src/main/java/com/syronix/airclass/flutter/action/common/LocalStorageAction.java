/*
 * Reads or writes a single string in DataStorage on request and replies with the read value under
 * "local_value". The operation is chosen by "operate_type", and the entry is named by
 * "operate_key".
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.datastorage.DataStorage;

import org.json.JSONObject;

public class LocalStorageAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    public void execute(Activity activity, JSONObject argument, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, argument, callback}, this, changeQuickRedirect, false, 18044, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null or empty argument returns without calling back.
            if (argument == null || argument.length() == 0) {
                return;
            }
            String bizKey = argument.optString("biz_key", "common");
            // "0" (the default) reads and "1" writes; any other type touches nothing but still
            // replies with an empty value.
            String operateType = argument.optString("operate_type", "0");
            String operateKey = argument.optString("operate_key", "");
            String operateValue = argument.optString("operate_value", "");
            String localValue = "";

            if ("0".equals(operateType)) {//read
                String oldValue = DataStorage.get(operateKey);
                // A missing entry is reported as an empty string rather than null.
                localValue = oldValue != null ? oldValue : "";
            } else if ("1".equals(operateType)) {//write
                // A write always replies with "" as local_value, not with the value just stored.
                DataStorage.put(operateKey, operateValue);
            }

            if (callback != null) {
                JSONObject result = new JSONObject();
                result.put("local_value", localValue);
                callback.onResponse(result);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
