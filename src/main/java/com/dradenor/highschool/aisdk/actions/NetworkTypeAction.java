/*
 * A web bridge action that looks up the active network's NetworkCapabilities and maps its
 * transport to a single word for the page.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The kind of network the device is on: {type}, "wifi", "mobile", "ethernet", "other" or "none".
 */
@FeAction(name = "AI_NetworkType")
public final class NetworkTypeAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or missing capabilities for the active network both lead
        // to null here, which is reported as "none".
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        String type;
        if (capabilities == null) {
            type = "none";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            type = "wifi";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            type = "mobile";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            type = "ethernet";
        } else {
            // Any transport other than the three tested ones lands here.
            type = "other";
        }
        JSResponse.Companion.result(adInfo, Collections.singletonMap("type", type));
    }
}
