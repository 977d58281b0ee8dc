/*
 * Handles icmd_restartEn by forwarding to EvaluateInstance.restart, which hands the request to the
 * recognizer without the device checks that start performs.
 */
package com.dradenor.yk.js.evaluate.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.evaluate.EvaluateInstance;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

@FeAction(name = "icmd_restartEn")
public final class EvaluateReStartAction extends WebAction {

    public static final String TAG = "EvaluateReStartAction";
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
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 59191, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity returns before logging and restarts nothing.
        if (activity == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogF().d(TAG, "重新测评：" + jSONObject);
        // The params are kept only when rt has a non-null value; otherwise restart receives null
        // instead of the object. For example, {"rt":2} is passed through, while {"lang":1} becomes
        // null.
        if (jSONObject == null || jSONObject.isNull("rt")) {
            EvaluateInstance.Companion.getInstance().restart(activity, null, adInfo);
        } else {
            EvaluateInstance.Companion.getInstance().restart(activity, jSONObject, adInfo);
        }
    }

}
