package com.baidu.homework.activity.live.lesson.detail;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.screen.IPurePlaybackService;

import org.json.JSONObject;

/**
 * Plays a video on the plain playback screen, under the keys of the /live/native/purityplayback
 * link: "sourceUrl", "videoName", "videoPlayKey", "isEncryption", "playStatus", "currentTime"
 * and "from".
 */
@FeAction(name = "playPureVideo")
public class PlayPureVideoAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (activity == null || params == null) {
            return;
        }
        ServiceManager.getInstance().getService(IPurePlaybackService.class).startPlayback(activity,
                params.optString("sourceUrl"), params.optString("videoName"), params.optString("videoPlayKey"),
                params.optString("isEncryption"), params.optInt("playStatus"), params.optInt("currentTime"),
                params.optString("from"), 0);
    }
}
