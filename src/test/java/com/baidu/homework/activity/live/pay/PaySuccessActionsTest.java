/*
 * Checks that each of a page's two pay-success actions posts one event with tag 17 on the event
 * bus. The test registers itself as a subscriber, fires each action through the opened page's web
 * view, and drains the main looper so the main-thread delivery runs. It then compares the running
 * count of deliveries with the number of actions sent so far.
 */
package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's pay-success actions tell the course lists (event 17) to load again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PaySuccessActionsTest {
    /**
     * Deliveries seen so far; each action must raise it by exactly one, so an action that posted
     * twice or not at all fails the count.
     */
    private int refreshes;

    @Subscribe(threadMode = ThreadMode.MAIN, tag = 17)
    public void onPaySuccess(SimpleEvent event) {
        refreshes++;
    }

    @After
    public void tearDown() {
        // Unregistering after the test stops this instance from still receiving tag 17 events
        // posted later.
        EventBus.unregister(this);
    }

    @Test
    public void eachPaySuccessActionRefreshesTheCourseLists() throws Exception {
        LaunchInitializer.initialize();
        // Registered only after launch setup, so anything posted during initialization is not
        // counted.
        EventBus.register(this);
        OpenedWebPage web = OpenedWebPage.open("https://www.syronix.com/static/pay.html");
        LiveCacheHybridActivity page = web.page;

        int expected = 0;
        for (String action : new String[]{"liveFePaySuccess", "NewFePaySuccess"}) {
            page.getWebView().handleAction(action, "{}", action);
            // Main-thread subscribers run from the looper's queue, so the queue is drained before
            // the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The pre-increment gives 1 after liveFePaySuccess and 2 after NewFePaySuccess; the
            // action name labels a failure.
            assertEquals(action, ++expected, refreshes);
        }
        web.close();
    }
}
