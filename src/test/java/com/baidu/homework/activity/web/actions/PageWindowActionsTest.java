/*
 * Opens hybrid pages the way the app does: a zyb link is routed from a plain host activity, and
 * the intent that activity started is built into a LiveCacheHybridActivity with Robolectric. Every
 * built controller is kept in opened so tearDown can close each one that is not yet destroyed.
 * Actions go straight to the page's web view with the callback name cb, the main looper is then
 * idled, and the tests check which pages are finishing.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** A hybrid page's calls on its own screen: closing it, and what its back key does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageWindowActionsTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ActivityController<Activity> from;

    @Before
    public void setUp() {
        LaunchInitializer.initialize();
        from = Robolectric.buildActivity(Activity.class).setup();
        opened.add(from);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Pages that finish during a test may already be destroyed, and only the others are
            // closed.
            if (!controller.get().isDestroyed()) {
                controller.close();
            }
        }
    }

    @Test
    public void pageClosesItsScreenAndTheMarkedPages() throws Exception {
        LiveCacheHybridActivity page = open("https://www.syronix.com/static/a.html");
        send(page, "closeWebCacheVc", "{}");
        assertTrue(page.isFinishing());

        page = open("https://www.syronix.com/static/b.html");
        send(page, "saleCloseWebPage", "{}");
        assertTrue(page.isFinishing());

        page = open("https://www.syronix.com/static/c.html");
        // closeAndOpenWindow finishes this page and starts the page its url routes to, which is
        // another LiveCacheHybridActivity.
        send(page, "closeAndOpenWindow", "{\"url\":\"zyb://www.syronix.com/live/native/web?url=https%3A%2F%2Fwww.syronix.com%2Fstatic%2Fd.html\"}");
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());

        // Three pages are stacked. Only the one marked cleanExitWebPage=1 finishes along with the
        // page that sends liveExitWebPage; the plain page in between stays open.
        LiveCacheHybridActivity marked = open("https://www.syronix.com/static/e.html?cleanExitWebPage=1");
        LiveCacheHybridActivity plain = open("https://www.syronix.com/static/f.html");
        LiveCacheHybridActivity last = open("https://www.syronix.com/static/g.html");
        send(last, "liveExitWebPage", "{}");
        assertTrue(last.isFinishing());
        assertTrue(marked.isFinishing());
        assertFalse(plain.isFinishing());
    }

    @Test
    public void pageDecidesWhatItsBackKeyDoes() throws Exception {
        LiveCacheHybridActivity page = open("https://www.syronix.com/static/page.html");
        // While back is forbidden, the back key leaves the page open.
        send(page, "webCacheForbidBack", "{}");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // param false lifts the ban, and webCacheFinishPage then sets isFinish, so the next back
        // finishes the page.
        send(page, "webCacheForbidBack", "{\"param\":false}");
        send(page, "webCacheFinishPage", "{}");
        assertTrue(page.getHybridParamsInfo().isFinish);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private LiveCacheHybridActivity open(String url) throws Exception {
        // The inner link is URL-encoded so its own query survives inside the zyb link, and open
        // must report that it routed the link.
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url=" + URLEncoder.encode(url, "UTF-8")));
        // The host activity only records the started intent; building that intent with Robolectric
        // is what creates the page.
        ActivityController<LiveCacheHybridActivity> page = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        opened.add(page);
        return page.get();
    }

    private static void send(LiveCacheHybridActivity page, String action, String params) {
        page.getWebView().handleAction(action, params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
