/*
 * Registers the page action startPlayAudio and hands each call to the recording playback action,
 * passing the activity, the page's parameters and its callback through unchanged.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.record.StartPlayAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Plays a recording that the page names by its "localId". */
@FeAction(name = "startPlayAudio")
public class StartPlayAudio extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        // A new instance per call; a JSONException it throws goes back to the caller.
        new StartPlayAction().onAction(activity, params, callback);
    }
}
