package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.observer.VolumeEvent;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.core.EventBus;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the live web page to follow the volume keys: "type" 1 with the action name in "value"
 * starts it, and the page is told each change under that name; anything else stops it.
 */
@FeAction(name = "volumeListener")
public class VolumeListenerAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        EventBus.post(new VolumeEvent(params.optInt("type"), params.optString("value")));
    }
}
