package com.syronix.plugin.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework_livecommon.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A page that shows a loading view until it says it has loaded (pageLoadingComplete, saleHomeFELoadingFinish). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageLoadingCompleteActionTest {
    @Test
    public void pageSaysItHasLoadedAndTheLoadingViewGoes() throws Exception {
        LaunchInitializer.initialize();
        for (String action : new String[]{"pageLoadingComplete", "saleHomeFELoadingFinish"}) {
            ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
            assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                    + URLEncoder.encode("https://www.syronix.com/static/page.html?loadingType=2", "UTF-8")));
            ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                    shadowOf(from.get()).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idle();
            View main = controller.get().findViewById(R.id.webview_root_layout);
            assertFalse(action, main.isShown());

            controller.get().getWebView().handleAction(action, "{}", "cb");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(action, main.isShown());
            controller.close();
            from.close();
        }
    }
}
