/*
 * Serves the web page's sy_toast call. It reads an int type and a text from the JSON params and
 * shows them through the shared ToastView overlay. It answers the page with status 0, or with 400
 * when the input is rejected.
 */
package com.dradenor.yk.js.toast;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

@FeAction(name = "sy_toast")
public final class ToastAction extends WebAction {
    public static final String TAG = "EvaluateCheckAction";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void onAction(Activity act, JSONObject params, HybridWebView.AdInfo adInfo) {
        int type;
        String text;
        // When a Robust patch reports isSupported, the patch has handled the call and this body is
        // skipped; a null act also ends here, and the page gets no reply.
        if (PatchProxy.proxy(new Object[]{act, params, adInfo}, this, changeQuickRedirect, false, 60356, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || act == null) {
            return;
        }
        if (params != null) {
            // optInt gives 0 when the key is missing or is not a number, so type alone cannot tell
            // whether the key was present.
            type = params.optInt("type");
        } else {
            type = 0;
        }
        String message = "";
        if (params != null && (text = params.optString("text")) != null) {
            message = text;
        }
        boolean typeIsNull = true;
        // isNull is true for a missing key or a JSON null, so {"type":0,"text":"hi"} passes and
        // {"text":"hi"} gets 400; with null params typeIsNull stays false, but the empty message
        // still leads to 400.
        if (params == null || !params.isNull("type")) {
            typeIsNull = false;
        }
        if (typeIsNull || TextUtils.isEmpty(message)) {
            if (adInfo != null) {
                JSResponse.Companion.responseStatus(adInfo, 400);
            }
        } else {
            YiKeJSLog.INSTANCE.getL().d(TAG, "吐司 " + type + ' ' + message);
            // act must be a FragmentActivity here, because the cast fails for any other activity
            // type.
            ToastView.Companion.getInstance().showToast((FragmentActivity) act, type, message);
            if (adInfo != null) {
                JSResponse.Companion.responseStatus(adInfo, 0);
            }
        }
    }
}
