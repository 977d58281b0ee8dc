package com.syronix.airclass.live.sdk;

import android.content.Context;

/**
 * The live SDK's entry: holds the application context, the app's id and key and the business
 * line that the live requests are made for. Set once at launch.
 */
public class LiveSdk {
    private static Context context;
    private static String appId = "";
    private static String appKey = "";
    private static String business = "";

    private LiveSdk() {
    }

    public static void init(Context context, String appId, String appKey) {
        LiveSdk.context = context.getApplicationContext();
        LiveSdk.appId = appId;
        LiveSdk.appKey = appKey;
    }

    public static void setBusiness(String business) {
        LiveSdk.business = business;
    }
}
