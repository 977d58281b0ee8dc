package com.baidu.homework.activity.live.main.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the home banners' turns on the main thread. A banner asks for its next page with
 * {@link #schedule}; {@link #release} drops every turn still waiting, when the home page goes.
 */
public class BannerManager {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private BannerManager() {
    }

    public static void schedule(Runnable turn, long delayMillis) {
        HANDLER.postDelayed(turn, delayMillis);
    }

    public static void release() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
