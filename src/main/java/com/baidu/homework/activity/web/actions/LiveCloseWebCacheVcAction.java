/*
 * Finishes the activity that shows the page when the page asks, and sends no answer.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/** Closes the screen that shows the page. */
@FeAction(name = "closeWebCacheVc")
public class LiveCloseWebCacheVcAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // Skipping a null or already finishing activity avoids a null dereference and a second
        // finish call.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
