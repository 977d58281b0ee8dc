package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.observer.VolumeChangeObserver;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the system media volume as {"volume": share of the maximum}, the share that the page's
 * volume listener reports (6 of 15 gives 0.4; 0 when the stream has no maximum).
 */
@FeAction(name = "zybGetSYSVolume")
public class ZybGetSYSVolumeAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        VolumeChangeObserver volume = new VolumeChangeObserver(activity);
        int max = volume.getMaxVolume();
        JSONObject result = new JSONObject();
        result.put("volume", max <= 0 ? 0d : volume.getCurrentVolume() / (double) max);
        returnCallback.call(result);
    }
}
