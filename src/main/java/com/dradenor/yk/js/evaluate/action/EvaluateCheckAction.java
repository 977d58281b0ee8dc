/*
 * Handles icmd_checkAvailable by running EvaluateInstance.check, which tells the page whether the
 * device passes the memory, API level and free-space checks.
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

@FeAction(name = "icmd_checkAvailable")
public final class EvaluateCheckAction extends WebAction {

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
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 59190, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity returns without any status, so the page receives neither 0 nor a failure
        // code.
        if (activity == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogF().d(TAG, "命令词评测 检查可用性");
        // Status 0 means all checks passed, 1000 covers low memory or an API level below 24, and
        // 1001 means too little free space.
        EvaluateInstance.Companion.getInstance().check(adInfo);
    }

}
