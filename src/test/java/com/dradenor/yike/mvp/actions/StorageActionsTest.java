package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A page keeps a value under a key and reads it back by each storage action's name; no value takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StorageActionsTest {
    @Test
    public void pageKeepsReadsAndRemovesAValue() throws Exception {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();

        assertTrue(send(page, "setStorageValueEx", "{\"key\":\"step\",\"value\":\"3\"}").contains("window.cb({\"status\":0})"));
        for (String read : new String[]{"getStorageValueEx", "GetLocalStorage", "getStorageValue"}) {
            assertTrue(read, send(page, read, "{\"key\":\"step\"}").contains("window.cb({\"key\":\"step\",\"value\":\"3\"})"));
        }
        assertTrue(send(page, "storage", "{\"key\":\"step\"}").contains("window.cb({\"status\":0})"));
        assertTrue(send(page, "getStorageValueEx", "{\"key\":\"step\"}").contains("window.cb({\"key\":\"step\",\"value\":\"\"})"));
        assertTrue(send(page, "storage", "{\"value\":\"3\"}").contains("window.cb({\"status\":-1})"));
        controller.close();
        from.close();
    }

    private static String send(LiveCacheHybridActivity page, String action, String params) {
        page.getWebView().handleAction(action, params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
    }
}
