/*
 * Handles the page's passShowRetry call by telling the hosting activity, if it implements
 * LoadingStateListener, that loading is done through onLoadingDone. The params are only logged,
 * and nothing is sent back through adInfo.
 */
package com.baidu.homework.activity.live.web.deer.action;

import android.app.Activity;

import com.baidu.homework.activity.live.web.deer.DeerHybridLogHolder;
import com.baidu.homework.activity.live.web.deer.LoadingStateListener;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 *  展示重试按钮
 *	 无参数
 */
@FeAction(name = "passShowRetry")
public final class PassShowRetryAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    public static final String TAG = "PassShowRetryAction";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        // Returns early when a Robust patch takes over the call, or when the activity is null or
        // already finishing.
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 3408, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
            return;
        }
        DeerHybridLogHolder.instance.getLogger().d(TAG, "params = " + params);
        // Activities that do not implement LoadingStateListener get no callback, so for them the
        // call does nothing beyond the log line.
        if (activity instanceof LoadingStateListener) {
            ((LoadingStateListener) activity).onLoadingDone();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
