package com.dradenor.yike.mvp.actions.audio;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.LiveAudioStartAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** The room page's play of the sound at "url": the page's player, as startAudio. */
@FeAction(name = "ZybPlayAudio")
public class ZybPlayAudio extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        new LiveAudioStartAction().onAction(activity, params, callback);
    }
}
