package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.helper.NetworkHelper;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page action "liveCheckNetWork": tells the page whether the device is online ("network_status" 1,
 * else 0) and its kind of connection ("networkid", as NetworkHelper numbers it).
 */
@FeAction(name = "liveCheckNetWork")
public class LiveCheckNetWorkAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        int type = NetworkHelper.getConnType(activity);
        JSONObject result = new JSONObject();
        result.put("network_status", type == NetworkHelper.NONE ? 0 : 1);
        result.put("networkid", type);
        returnCallback.call(result);
    }
}
