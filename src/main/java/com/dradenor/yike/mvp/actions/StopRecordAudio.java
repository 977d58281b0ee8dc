package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.record.StopRecordAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Ends the room page's recording and answers its localId, duration and size, as media_stopRecord. */
@FeAction(name = "stopRecordAudio")
public class StopRecordAudio extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        new StopRecordAction().onAction(activity, params, callback);
    }
}
