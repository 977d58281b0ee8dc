/*
 * Stand-in for the ad SDK's app description (see AdNaRoute): what the app tells the SDK about
 * itself. The last three parameters are the Kotlin default-argument form that the app calls:
 * a channel (left to its default when bit 64 of the mask is set), the mask and a marker.
 */
package com.syronix.adsdk.rounter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppInfo {
    public final String appId;
    public final String cuid;
    public final int appVersion;
    public final String appName;
    public final long uid;
    public final String userAgent;
    public final String channel;

    public AppInfo(String appId, String cuid, int appVersion, String appName, long uid, String userAgent,
                   String channel, int mask, DefaultConstructorMarker marker) {
        this.appId = appId;
        this.cuid = cuid;
        this.appVersion = appVersion;
        this.appName = appName;
        this.uid = uid;
        this.userAgent = userAgent;
        this.channel = (mask & 64) != 0 ? "" : channel;
    }
}
