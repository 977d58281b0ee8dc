package com.baidu.homework.activity.live.web.deer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework_livecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

/** A web page opened with loadStyle=program or loadStyle=scratch shows its loading view, whose back button leaves the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridLoadingStyleTest {
    @Test
    public void programAndScratchPagesOpenAndGoBack() throws Exception {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        for (String style : new String[]{"program", "scratch"}) {
            ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
            assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                    + URLEncoder.encode("https://www.syronix.com/static/page.html?loadStyle=" + style, "UTF-8")));
            ActivityController<LiveCacheHybridActivity> page = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                    shadowOf(from.get()).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idle();
            View retry = page.get().findViewById(R.id.btnHErrorRetry);
            assertTrue(style, retry == null || !retry.isShown());
            View back = page.get().findViewById(R.id.ibHBack);
            assertTrue(style, back != null && back.isShown());
            back.performClick();
            assertTrue(style, page.get().isFinishing());
            page.close();
            from.close();
        }
    }
}
