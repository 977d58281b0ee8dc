package com.syronix.airclass.serviceimpl.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A page's code preview: ide_createPreview loads the preview in a second web view, ide_showPreview lays it over the page, leaving the page takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IdePreviewTest {
    @Test
    public void previewIsLoadedShownOverThePageAndRemovedWhenThePagePauses() throws Exception {
        // the launch registers the foreground tracker on this test's application
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/ide.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();
        FrameLayout root = page.getRootView();
        int pageViews = root.getChildCount();

        page.getWebView().handleAction("ide_createPreview", "{\"url\":\"https://www.syronix.com/static/preview.html\"}", "created");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(page), answer(page).contains("created({\"status\":0})"));
        assertEquals(pageViews, root.getChildCount());

        page.getWebView().handleAction("ide_showPreview", "{}", "shown");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(page), answer(page).contains("shown({\"status\":0})"));
        assertEquals(pageViews + 1, root.getChildCount());
        CacheHybridWebView preview = (CacheHybridWebView) root.getChildAt(pageViews);
        assertEquals("https://www.syronix.com/static/preview.html", preview.getFirstUrl());

        controller.pause();
        assertEquals(pageViews, root.getChildCount());
        assertTrue(answer(page), answer(page).contains("ide_onStopPreview"));
        controller.stop().destroy();
        from.close();
    }

    private static String answer(LiveCacheHybridActivity page) {
        return String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
    }
}
