package com.baidu.homework.activity.live.web.watcher.report;

import android.text.TextUtils;

import com.baidu.homework.activity.live.web.watcher.WebViewRenderWatcher;
import com.baidu.homework.livecommon.event.EventBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Posts renderGoneInfo with url and isX5 pairs. A null or empty url is sent as "", and isX5 maps
     * to "1" or "0".
     */
    public static void reportRenderGone(boolean isX5, String url) {
        // The boolean is boxed as a Byte 1 or 0 for the redirect.
        if (PatchProxy.proxy(new Object[]{new Byte(isX5 ? (byte) 1 : 0), url}, null, changeQuickRedirect, true, 3572, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.post(WebViewRenderWatcher.renderGoneInfo, new String[]{"url", TextUtils.isEmpty(url) ? "" : url, "isX5", isX5 ? "1" : "0"});
    }
}
