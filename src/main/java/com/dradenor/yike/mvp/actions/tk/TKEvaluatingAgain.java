package com.dradenor.yike.mvp.actions.tk;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.ai.teaching.action.CorrectCancelRecordAction;
import com.dradenor.yike.ai.teaching.action.CorrectStartRecordAction;

import org.json.JSONObject;

/**
 * Page action "TKEvaluatingAgain": evaluates again: cancels the room's speech evaluation and starts
 * it anew with the page's speech settings and callback.
 */
@FeAction(name = "TKEvaluatingAgain")
public class TKEvaluatingAgain extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        new CorrectCancelRecordAction().onAction(activity, params, returnCallback);
        new CorrectStartRecordAction().onAction(activity, params, returnCallback);
    }
}
