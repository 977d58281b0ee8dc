package com.baidu.homework.activity.live.web.deer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework_livecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.time.Duration;

/** A web page opened with loadStyle=program or loadStyle=scratch shows its loading view, whose back button leaves the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridLoadingStyleTest {
    @Test
    public void programAndScratchPagesOpenAndGoBack() throws Exception {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        for (String style : new String[]{"program", "scratch"}) {
            OpenedWebPage web = OpenedWebPage.open("https://www.syronix.com/static/page.html?loadStyle=" + style);
            shadowOf(Looper.getMainLooper()).idle();
            View retry = web.page.findViewById(R.id.btnHErrorRetry);
            assertTrue(style, retry == null || !retry.isShown());
            View back = web.page.findViewById(R.id.ibHBack);
            assertTrue(style, back != null && back.isShown());
            back.performClick();
            assertTrue(style, web.page.isFinishing());
            web.close();
        }
    }

    /**
     * On a pad, and on a phone page opened in landscape, both styles open on their loading view; a
     * page that doesn't load within the minute shows the error view, whose retry brings loading back.
     */
    @Test
    public void padAndLandscapePagesShowLoadingThenErrorWithRetry() throws Exception {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        // The last tap is kept in a static; one tap now lets each retry, a minute later, through.
        FastClickUtils.isFastClick();
        for (String device : new String[]{"sw800dp-w1280dp-h800dp-land", "land"}) {
            RuntimeEnvironment.setQualifiers(device);
            for (String style : new String[]{"program", "scratch"}) {
                String url = "https://www.syronix.com/static/page.html?loadStyle=" + style;
                ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
                Intent intent;
                // A phone page takes its landscape layouts from the landscapeType extra, which the
                // route's string extras don't give, so it opens through the page's intent builder.
                if (device.equals("land")) {
                    intent = new LiveCacheHybridActivity.IntentBuilder(from.get()).setUrl(url).setLandscapeType(1).getIntent();
                } else {
                    assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url=" + URLEncoder.encode(url, "UTF-8")));
                    intent = shadowOf(from.get()).getNextStartedActivity();
                }
                ActivityController<LiveCacheHybridActivity> page = Robolectric.buildActivity(LiveCacheHybridActivity.class, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
                String name = device + " " + style;
                assertLoading(name, page.get());

                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
                View retry = page.get().findViewById(R.id.btnHErrorRetry);
                assertTrue(name, retry != null && retry.isShown());
                assertEquals(name, page.get().getString(R.string.deer_h_loading_fail),
                        ((TextView) page.get().findViewById(R.id.tvHErrorHint)).getText().toString());
                retry.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertLoading(name, page.get());
                if (!page.get().isDestroyed()) {
                    page.close();
                }
                from.close();
            }
        }
    }

    private static void assertLoading(String name, Activity page) {
        View retry = page.findViewById(R.id.btnHErrorRetry);
        assertTrue(name, retry == null || !retry.isShown());
        View back = page.findViewById(R.id.ibHBack);
        assertTrue(name, back != null && back.isShown());
    }
}
