/*
 * Handles icmd_startRecognize by validating the request and handing it to the EvaluateInstance
 * singleton's start, which runs the device checks and starts recognition.
 */
package com.dradenor.yk.js.evaluate.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.evaluate.EvaluateInstance;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "icmd_startRecognize")
public final class EvaluateCMDStartAction extends WebAction {

    public static final String TAG = "EvaluateCMDStartAction";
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
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 59188, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogF().d(TAG, "开始命令词识别 params:" + jSONObject);
        // A request needs an rt key with a non-null value. A null JSONObject, a missing key or a
        // JSON null all answer 400 through JSResponse.response and start nothing; for example,
        // {"rt":1} passes and {"rt":null} does not.
        if (jSONObject == null || jSONObject.isNull("rt")) {
            if (adInfo != null) {
                JSResponse.Companion.response(adInfo, 400);
            }
            return;
        }
        EvaluateInstance instance = EvaluateInstance.Companion.getInstance();
        FragmentActivity fragmentActivity = null;
        // Only a FragmentActivity can register the lifecycle observer that start needs; any other
        // Activity returns without a response to the page.
        if (activity instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) activity;
        }
        if (fragmentActivity == null) {
            return;
        }
        // The whole JSONObject, not just rt, becomes the recognizer's params, and a JSONException
        // from start propagates out of onAction.
        instance.start(fragmentActivity, jSONObject, adInfo);
    }

}
