/*
 * Registers the page action TKEvaluatingCancel and forwards each call, with its activity,
 * parameters and callback, to the speech-evaluation cancel action.
 */
package com.dradenor.yike.mvp.actions.tk;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.ai.teaching.action.CorrectCancelRecordAction;

import org.json.JSONObject;

/**
 * Page action "TKEvaluatingCancel": cancels the room's speech evaluation, as correctCancelRecord does.
 */
@FeAction(name = "TKEvaluatingCancel")
public class TKEvaluatingCancel extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // A new cancel action per call, so what gets cancelled lives in state outside this class;
        // the page's callback is handed on as is.
        new CorrectCancelRecordAction().onAction(activity, params, returnCallback);
    }
}
