/*
 * Looks up the room's ChivoxComponentService and asks it to cancel. The page's parameters and
 * callback are not used, so the page gets no answer.
 */
package com.dradenor.yike.ai.teaching.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.ai.teaching.service.ChivoxComponentService;

import org.json.JSONObject;

/**
 * Page action "correctCancelRecord": cancels the room's speech evaluation.
 */
@FeAction(name = "correctCancelRecord")
public final class CorrectCancelRecordAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        ChivoxComponentService service = ComponentServiceManager.getInstance().getService(ChivoxComponentService.class);
        // In a room without the service registered, the action does nothing.
        if (service != null) {
            service.cancel();
        }
    }
}
