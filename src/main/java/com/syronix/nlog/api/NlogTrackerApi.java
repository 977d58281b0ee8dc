/*
 * Declares a tracker API with init and startTracking calls taking a Context, fragment binding and
 * tracking, custom parameter setting, and getters for configuration, channel, device model,
 * network type, OS version, page, product line, session, user, version and debug mode.
 */
package com.syronix.nlog.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradenor.nlog.config.TrackerConfiguration;

import java.util.HashMap;

public interface NlogTrackerApi {
    void bindFragment(Fragment fragment);

    String getChannel();

    TrackerConfiguration getConfiguration();

    String getDeviceModel();

    String getNetworkType();

    String getOsVersion();

    String getPageName();

    String getProductLine();

    String getSessionId();

    String getUserId();

    String getVersionName();

    void init(Context context);

    boolean isDebugMode();

    void setCustomParams(HashMap<String, Object> hashMap);

    void startTracking(Context context);

    void trackFragment(Fragment fragment);
}
