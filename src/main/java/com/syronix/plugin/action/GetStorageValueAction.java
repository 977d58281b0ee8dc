package com.syronix.plugin.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.actions.GetStorageAction;

import org.json.JSONException;
import org.json.JSONObject;

/** The H5 plug-in's read of a kept value: the same answer as getStorageValueEx. */
@FeAction(name = "getStorageValue")
public class GetStorageValueAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        new GetStorageAction().onAction(activity, params, callback);
    }
}
