package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A page's httpRequst goes to the app's host with the page's parameters, and the page gets the reply. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageHttpRequestActionTest {
    @Test
    public void pageRequestReachesTheHostAndTheReplyThePage() throws Exception {
        LaunchInitializer.initialize();
        LoopbackHost host = new LoopbackHost(path -> path.equals("/course/api/tasklist") ? "{\"task\":\"t7\"}" : "{}");
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();
        WebView web = (WebView) page.getWebView().getChildAt(0);

        page.getWebView().handleAction("httpRequst", "{\"url\":\"/course/api/tasklist\",\"courseId\":42}", "cb");
        String answer = "";
        for (int i = 0; i < 80 && !answer.contains("t7"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            answer = String.valueOf(shadowOf(web).getLastLoadedUrl());
        }
        assertTrue(answer, answer.contains("window.cb({\"errNo\":0,\"errstr\":\"\",\"data\":{\"task\":\"t7\"}})"));
        assertTrue(host.requests.toString(), host.requests.stream().anyMatch(r -> r.startsWith("/course/api/tasklist") && r.contains("courseId=42")));
        controller.close();
        from.close();
        host.stop();
    }
}
