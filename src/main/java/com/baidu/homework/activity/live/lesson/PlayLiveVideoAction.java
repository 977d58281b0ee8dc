/*
 * Builds a router link from the page's JSON parameters and passes it, with the activity, to the
 * play-video service that ServiceManager looks up.
 */
package com.baidu.homework.activity.live.lesson;

import android.app.Activity;
import android.net.Uri;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.common.IPlayVideoService;

import org.json.JSONObject;

/**
 * Plays the page's video in the app's video player, as the /live/native/playVideo link does:
 * "videoUrl" (a toast when empty), "title" and the course's "courseId".
 */
@FeAction(name = "playLiveVideo")
public class PlayLiveVideoAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // Without an activity to start from or parameters to read, the action does nothing.
        if (activity == null || params == null) {
            return;
        }
        // optString gives "" for a missing key and optLong gives 0, so a page that sends no
        // courseId still produces courseId=0 in the link instead of leaving the parameter out.
        Uri uri = Uri.parse("approuter://www.syronix.com/live/native/playVideo").buildUpon()
                .appendQueryParameter("videoUrl", params.optString("videoUrl"))
                .appendQueryParameter("title", params.optString("title"))
                .appendQueryParameter("courseId", String.valueOf(params.optLong("courseId")))
                .build();
        ServiceManager.getInstance().getService(IPlayVideoService.class).invokeService(activity, uri);
    }
}
