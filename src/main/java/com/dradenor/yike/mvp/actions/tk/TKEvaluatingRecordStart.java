package com.dradenor.yike.mvp.actions.tk;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.ai.teaching.action.CorrectStartRecordAction;

import org.json.JSONObject;

/**
 * Page action "TKEvaluatingRecordStart": starts the room's speech evaluation with the page's speech
 * settings, as correctStartRecord does; the page's callback receives what the evaluation reports.
 */
@FeAction(name = "TKEvaluatingRecordStart")
public class TKEvaluatingRecordStart extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        new CorrectStartRecordAction().onAction(activity, params, returnCallback);
    }
}
