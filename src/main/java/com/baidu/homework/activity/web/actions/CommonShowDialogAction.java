package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.airclass.flutter.action.setting2.ShowCommonAlertAction;

import org.json.JSONObject;

/**
 * Shows the app's common dialog: "title", "content" and the buttons "left" and "right"; the page
 * hears {"status":1} for the left button and {"status":0} for the right one.
 */
@FeAction(name = "showDialog")
public class CommonShowDialogAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.AdInfo returnCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ShowCommonAlertAction().showCommonAlert(activity, params, result -> {
            if (returnCallback != null) {
                returnCallback.call(result);
            }
        });
    }
}
