/*
 * A web bridge action that takes two readings of the device-wide received-byte counter one sample
 * period apart, then scales the difference to a per-second rate.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The download speed: the bytes the device received over one second, measured off the main
 * thread: {speed} in bytes per second; 500 when the device doesn't count them.
 */
@FeAction(name = "AI_NetworkSpeed")
public final class NetworkSpeedAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        final long start = TrafficStats.getTotalRxBytes();
        // The counter returns TrafficStats.UNSUPPORTED on devices that don't keep it, so no sample
        // is taken there.
        if (start == TrafficStats.UNSUPPORTED) {
            JSResponse.Companion.response(adInfo, 500);
            return;
        }
        final long startTime = System.currentTimeMillis();
        // The second reading runs on the main looper after SAMPLE_MILLIS, so the answer arrives
        // about a second later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            long bytes = TrafficStats.getTotalRxBytes() - start;
            // The real elapsed time is used rather than SAMPLE_MILLIS, and at least 1 ms to avoid
            // dividing by zero. For example, 250000 bytes over 1250 ms gives 250000 × 1000 / 1250
            // = 200000.
            long millis = Math.max(1, System.currentTimeMillis() - startTime);
            JSResponse.Companion.result(adInfo, Collections.singletonMap("speed", bytes * 1000 / millis));
        }, SAMPLE_MILLIS);
    }

    private static final long SAMPLE_MILLIS = 1000;
}
