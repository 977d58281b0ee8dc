package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A page's pay-success actions tell the course lists (event 17) to load again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PaySuccessActionsTest {
    private int refreshes;

    @Subscribe(threadMode = ThreadMode.MAIN, tag = 17)
    public void onPaySuccess(SimpleEvent event) {
        refreshes++;
    }

    @After
    public void tearDown() {
        EventBus.unregister(this);
    }

    @Test
    public void eachPaySuccessActionRefreshesTheCourseLists() throws Exception {
        LaunchInitializer.initialize();
        EventBus.register(this);
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/pay.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();

        int expected = 0;
        for (String action : new String[]{"liveFePaySuccess", "NewFePaySuccess"}) {
            page.getWebView().handleAction(action, "{}", action);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(action, ++expected, refreshes);
        }
        controller.close();
        from.close();
    }
}
