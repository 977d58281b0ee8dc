package com.syronix.plugin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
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

/** A page lays an H5 plugin page over its screen (liveOpenWebPage); webExit takes it down again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WebExitActionTest {
    @Test
    public void webExitTakesThePluginPageDown() throws Exception {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();
        ViewGroup content = page.findViewById(android.R.id.content);
        int views = content.getChildCount();

        page.getWebView().handleAction("liveOpenWebPage", "{\"data\":\"{\\\"url\\\":\\\"https://www.syronix.com/static/plugin.html\\\"}\"}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 1, content.getChildCount());
        assertTrue(content.getChildAt(views) instanceof WebView);

        page.getWebView().handleAction("webExit", "{}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views, content.getChildCount());
        controller.close();
        from.close();
    }
}
