package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** The courseware page's read of a kept value: the same answer as getStorageValueEx. */
@FeAction(name = "GetLocalStorage")
public class PPTGetLocalStorageWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        new GetStorageAction().onAction(activity, params, callback);
    }
}
