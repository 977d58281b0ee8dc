/*
 * Shows a toast with the call's "message" text; a null payload does nothing, and any exception
 * raised while reading or showing is swallowed without a response.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.livecommon.util.ToastUtils;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;

import org.json.JSONObject;

public class ToastAction2 implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(Activity activity, JSONObject jSONObject, JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jsCallback}, this, changeQuickRedirect, false, 18207, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jSONObject != null) {
            try {
                // optString returns an empty string when "message" is missing, so a toast is still
                // shown with empty text.
                ToastUtils.show((CharSequence) jSONObject.optString("message"));
                jSONObject.optInt("super_is_nav");
            } catch (Exception unused) {
            }
        }
    }
}
