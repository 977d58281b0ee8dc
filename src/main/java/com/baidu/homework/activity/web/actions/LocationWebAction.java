/*
 * Asks the location service for a position and turns the listener's outcome into one answer for
 * the page. Both the cancel path and the location path end in answer(), which builds the JSON, so
 * the two replies share one shape.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.LocationUtils;
import com.dradenor.annotation.FeAction;
import com.syronix.airclass.services.in.location.ILocationService;
import com.syronix.airclass.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page action "getLocation": asks the location service for the device's position (with the
 * location permission) and gives the page {"status":0,"latitude","longitude"}, or {"status":-1}
 * when the permission is refused or no position is found.
 */
@FeAction(name = "getLocation")
public class LocationWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.AdInfo returnCallback) {
        // The second argument is passed as null. Every outcome reaches the page through the
        // listener below, not through a return value.
        ServiceManager.getInstance().getService(ILocationService.class).requestLocation(activity, null, new ILocationService.LocationListener() {
            // confirm sends nothing; only cancel and onLocation reply to the page.
            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
                answer(returnCallback, null);
            }

            @Override
            public void onLocation(Object location) {
                // Anything that is not a LocationResult, null included, is treated as no position
                // and gives status -1.
                answer(returnCallback, location instanceof LocationUtils.LocationResult ? (LocationUtils.LocationResult) location : null);
            }
        });
    }

    private static void answer(HybridWebView.AdInfo returnCallback, LocationUtils.LocationResult location) {
        try {
            JSONObject result = new JSONObject();
            // A result whose success flag is false counts the same as no result: only status -1 is
            // sent, with no coordinates.
            if (location == null || !location.success) {
                result.put("status", -1);
            } else {
                result.put("status", 0);
                result.put("latitude", location.latitude);
                result.put("longitude", location.longitude);
            }
            returnCallback.call(result);
        } catch (JSONException e) {
            // On a JSON failure the stack trace is printed and the page gets no answer at all.
            e.printStackTrace();
        }
    }
}
