/*
 * Registers the page action startRecordAudio and forwards each call, with its activity, parameters
 * and callback untouched, to the recording-start action.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.record.StartRecordAction;

import org.json.JSONException;
import org.json.JSONObject;

/** The room page's recording: the page's recorder, as media_startRecord ("maxDuration" seconds). */
@FeAction(name = "startRecordAudio")
public class StartRecordAudio extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        // Built anew on every call, so this class keeps no recorder state of its own; a
        // JSONException from it propagates to the caller.
        new StartRecordAction().onAction(activity, params, callback);
    }
}
