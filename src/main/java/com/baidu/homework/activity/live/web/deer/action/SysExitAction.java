/*
 * Handles the page's sy_exit call: reads backCount from the params, closes that many activities
 * through ActivityTracker and reports the outcome to the page through FEResponse, with 0 for
 * success and 400 for a bad count. When adInfo is null the work is still done, but no response is
 * sent.
 */
package com.baidu.homework.activity.live.web.deer.action;

import android.app.Activity;

import com.baidu.homework.activity.live.web.deer.DeerHybridLogHolder;
import com.baidu.homework.activity.live.web.deer.router.ActivityTracker;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.model.FEResponse;
import com.dradenor.annotation.FeAction;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 *  退出当前页面
 *
 *  {
 *     backCount
 *     大于0、返回count个页面；否则返回error:400
 *  }
 */
@FeAction(name = "sy_exit")
public final class SysExitAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    public static final String TAG = "SysExitAction";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 3409, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
            return;
        }
        DeerHybridLogHolder.instance.getLogger().d(TAG, "params = " + params);
        // Stays 0 when params is null, and optInt also gives 0 when the key is absent or not a
        // number, so both cases take the 400 branch below.
        int backCount = 0;
        if (params != null) {
            backCount = params.optInt("backCount");
        }
        if (backCount <= 0) {
            if (adInfo == null) {
                return;
            }
            FEResponse.Companion.response(adInfo, 400);
            return;
        }
        // Example: backCount 2 asks ActivityTracker to finish two activities, and code 0 is sent
        // only after that call returns.
        ActivityTracker.Companion.finishActivities(backCount);
        if (adInfo == null) {
            return;
        }
        FEResponse.Companion.response(adInfo, 0);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
