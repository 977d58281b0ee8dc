/*
 * Handles icmd_stopRecognize by forwarding the page's adInfo to the EvaluateInstance singleton's
 * stop.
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

@FeAction(name = "icmd_stopRecognize")
public final class EvaluateCMDStopAction extends WebAction {

    public static final String TAG = "EvaluateCMDStopAction";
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
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 59189, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity skips the stop, although stop itself takes no activity.
        if (activity == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogF().d(TAG, "停止命令词识别");
        // No device checks or parameters apply here. getInstance creates the singleton if no
        // earlier command did, and the adInfo is passed on to the recognizer's stop.
        EvaluateInstance.Companion.getInstance().stop(adInfo);
    }

}
