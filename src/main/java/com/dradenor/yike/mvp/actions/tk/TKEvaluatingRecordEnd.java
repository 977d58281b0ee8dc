/*
 * Registers the page action TKEvaluatingRecordEnd and forwards each call, with its activity,
 * parameters and callback, to the speech-evaluation stop action.
 */
package com.dradenor.yike.mvp.actions.tk;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.ai.teaching.action.CorrectStopRecordAction;

import org.json.JSONObject;

/**
 * Page action "TKEvaluatingRecordEnd": stops the room's speech evaluation, as correctStopRecord does.
 */
@FeAction(name = "TKEvaluatingRecordEnd")
public class TKEvaluatingRecordEnd extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // Created fresh per call, so this class holds nothing between calls; unlike the audio
        // wrappers, its onAction declares no checked exception.
        new CorrectStopRecordAction().onAction(activity, params, returnCallback);
    }
}
