package com.dradenor.yike.ai.teaching.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.ai.teaching.service.ChivoxComponentService;

import org.json.JSONObject;

/**
 * Page action "correctStopRecord": stops the room's speech evaluation; a page that takes results as
 * they come is told that the recording ended.
 */
@FeAction(name = "correctStopRecord")
public final class CorrectStopRecordAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        ChivoxComponentService service = ComponentServiceManager.getInstance().getService(ChivoxComponentService.class);
        if (service != null) {
            service.callStop();
        }
    }
}
