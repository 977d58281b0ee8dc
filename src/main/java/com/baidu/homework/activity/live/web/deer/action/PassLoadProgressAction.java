/*
 * Handles the page's passLoadProgress call: reads an integer status from the JSON params, turns it
 * into a percentage and passes it to the hosting activity's onProgress when that activity
 * implements LoadingStateListener. Nothing is sent back through adInfo, and a missing or unknown
 * status ends the call quietly.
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
 * 更新页面loading进度状态
 *
 *  {
 *     status
 *     1:40%状态
 *     2:80%状态
 *     3:100%状态
 *  }
 */
@FeAction(name = "passLoadProgress")
public final class PassLoadProgressAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    public static final String TAG = "PassLoadProgressAction";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        // A Robust patch that claims this method makes it return at once, and a null or finishing
        // activity is also ignored, so no progress reaches a closing screen.
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 3407, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
            return;
        }
        DeerHybridLogHolder.instance.getLogger().d(TAG, "params = " + params);
        if (params == null) {
            return;
        }
        // A missing or non-numeric status yields the default -1, which ends the call here.
        int optInt = params.optInt("status", -1);
        if (optInt == -1) {
            return;
        }
        if (activity instanceof LoadingStateListener) {
            int progress;
            // Example: status 2 fails the first check, matches the second and sets progress to 80,
            // so onProgress(80) is called; status 4 fails all three checks and returns without
            // calling.
            if (optInt != 1) {
                if (optInt != 2) {
                    if (optInt != 3) {
                        return;
                    }
                    progress = 100;
                } else {
                    progress = 80;
                }
            } else {
                progress = 40;
            }
            ((LoadingStateListener) activity).onProgress(progress);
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
