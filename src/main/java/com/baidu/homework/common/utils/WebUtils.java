package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;

/** Opens web pages in the app's hybrid screen. */
public final class WebUtils {
    private WebUtils() {
    }

    /** The intent of the hybrid screen that shows the page at url. */
    public static Intent createWebIntent(Context context, String url) {
        return new LiveCacheHybridActivity.IntentBuilder(context).setUrl(url).getIntent();
    }
}
