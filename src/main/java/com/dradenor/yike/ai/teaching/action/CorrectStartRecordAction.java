package com.dradenor.yike.ai.teaching.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.ai.teaching.service.ChivoxComponentService;
import com.example.chivox.util.ChivoxStartConfig;
import com.example.chivox.util.ChivoxUtil;
import com.example.chivox.util.SpeechParams;

import org.json.JSONObject;

/**
 * Page action "correctStartRecord": starts the room's speech evaluation with the page's speech
 * settings; the page's callback receives the result, an error, or the end of the recording.
 */
@FeAction(name = "correctStartRecord")
public final class CorrectStartRecordAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        ChivoxComponentService service = ComponentServiceManager.getInstance().getService(ChivoxComponentService.class);
        // Without the room's speech evaluation, nothing happens.
        if (service == null) {
            return;
        }
        SpeechParams speech = ChivoxUtil.INSTANCE.parseParams(params);
        service.prepareParam(new ChivoxStartConfig(speech.getSpeechLowSeek(), speech.getCallbackType(),
                speech.getUploadType(), speech.getUnit()), returnCallback);
        service.start(params, null);
    }
}
