package com.syronix.airclass.live.notification;

import android.content.Context;

/** Holds the context and the channel that the live lessons' notifications are posted with. */
public class LiveNotificationHelper {
    private static Context context;
    private static String channelId = "";

    private LiveNotificationHelper() {
    }

    public static void init(Context context, String channelId) {
        LiveNotificationHelper.context = context.getApplicationContext();
        LiveNotificationHelper.channelId = channelId;
    }
}
