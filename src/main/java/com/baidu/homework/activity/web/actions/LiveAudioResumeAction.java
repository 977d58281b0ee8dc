/*
 * Forwards resumeAudio to the shared AudioPlayer's playAudio, and the page gets no answer.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Plays on the page's sound that pauseAudio paused. */
@FeAction(name = "resumeAudio")
public class LiveAudioResumeAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        // No url is passed, so playAudio acts on whatever sound the player already holds.
        AudioPlayer.getInstance().playAudio();
    }
}
