package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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

/** A hybrid page's commonHideTitleBar hides and shows the page's title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommonHideTitleBarActionTest {
    @Test
    public void pageHidesAndShowsItsTitleBar() throws Exception {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();

        page.getWebView().handleAction("commonHideTitleBar", "{\"is_hide\":1}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.getHybridParamsInfo().isShowTitleBar);
        page.getWebView().handleAction("commonHideTitleBar", "{\"is_hide\":0}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getHybridParamsInfo().isShowTitleBar);
        controller.close();
        from.close();
    }
}
