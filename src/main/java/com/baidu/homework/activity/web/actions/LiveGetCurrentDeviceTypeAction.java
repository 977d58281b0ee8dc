package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.DeviceTypeUtil;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Page action "liveGetCurrentDeviceType": the kind of device, "type" 0 for a phone and 1 for a pad. */
@FeAction(name = "liveGetCurrentDeviceType")
public class LiveGetCurrentDeviceTypeAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        returnCallback.call(new JSONObject().put("type", DeviceTypeUtil.getDeviceType().ordinal()));
    }
}
