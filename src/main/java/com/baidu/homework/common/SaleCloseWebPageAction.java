/*
 * A page action that finishes the screen hosting the page; its parameters and callback go unused.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/** A sale page closes its own screen. */
@FeAction(name = "saleCloseWebPage")
public class SaleCloseWebPageAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // A null or already finishing activity is left alone, so a repeated call does not finish
        // the screen twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
