/*
 * Registers the page call "storage" and hands each call's activity, JSON parameters and callback
 * unchanged to a new SetStorageAction, which keeps the value and answers the page.
 */
package com.syronix.plugin.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.actions.SetStorageAction;

import org.json.JSONException;
import org.json.JSONObject;

/** The H5 plug-in's keeping of a value: the same as setStorageValueEx. */
@FeAction(name = "storage")
public class StorageAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        // A new instance per call, so nothing carries over between calls.
        new SetStorageAction().onAction(activity, params, callback);
    }
}
