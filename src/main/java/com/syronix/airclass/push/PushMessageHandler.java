package com.syronix.airclass.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.router2.UrlRouter;

/**
 * Opens a tapped push message. The push carries its type (1 a page link, 2 a channel link), its
 * url and its message id (mid) as extras of the launch intent.
 */
public final class PushMessageHandler {
    private PushMessageHandler() {
    }

    /** Opens the push message that the extras carry; false when they carry none. */
    public static boolean handleMessage(Context context, Bundle extras) {
        String url = extras.getString("url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String mid = extras.getString("mid", "");
        if (extras.getInt("type", 1) == 2) {
            startChannelActivity(context, url, mid, "push");
        } else {
            startJumpActivity(context, url, mid, "push");
        }
        return true;
    }

    public static void startJumpActivity(Context context, String url, String mid, String from) {
        EventLogger.logEvent("PUSH_MESSAGE_JUMP", "msgId", mid, "from", from, "jumpURL", url);
        UrlRouter.open(context, url);
    }

    public static void startChannelActivity(Context context, String url, String mid, String from) {
        EventLogger.logEvent("PUSH_MESSAGE_CHANNEL", "msgId", mid, "from", from, "jumpURL", url);
        UrlRouter.open(context, url);
    }
}
