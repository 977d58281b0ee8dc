/*
 * Declares a router-provided tracker service that takes an event configuration, exposes a tracker
 * id, and tracks named events and Activity pages.
 */
package com.syronix.nlog.api;

import android.app.Activity;

import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.router.IServiceProvider;

public interface IZybTrackerService extends IServiceProvider {
    void configure(EventConfiguration eventConfiguration);

    String getTrackerId();

    void trackEvent(String str, String str2);

    void trackPage(Activity activity, String str);
}
