/*
 * Forwards the page's loading status to IRoomLoadingService. The integer "status" goes in as the
 * second argument of showStatus, with a fixed first argument of 1. Nothing runs if the activity is
 * null, but the parameters and callback must be non-null.
 */
package com.dradenor.course_ai.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.course_ai.service.IRoomLoadingService;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@FeAction(name = "aiLoading")
public final class AiLoadingAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiLoadingAction() {
    }

    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo returnCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 35108, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            Intrinsics.checkNotNullParameter(returnCallback, "returnCallback");
            if (activity != null) {
                // A missing or non-numeric status becomes 0.
                int status = jsonObject.optInt("status");
                IRoomLoadingService loading = (IRoomLoadingService) ComponentServiceManager.getInstance().getService(IRoomLoadingService.class);
                // Throws if no loading service is registered, where the other actions in this
                // package skip the work instead.
                Intrinsics.checkNotNullExpressionValue(loading, "getInstance()\n          …adingService::class.java)");
                ((IRoomLoadingService) loading).showStatus(1, status);
            }
        }
    }
}
