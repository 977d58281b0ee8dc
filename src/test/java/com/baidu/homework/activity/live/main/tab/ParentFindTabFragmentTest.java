/*
 * Tests the discover tab fragment, hosted in a plain FragmentActivity, against a loopback host
 * that answers the gray-level path with the config field and other paths with an empty object.
 * show adds the fragment to the content view with commitNow and then settles on a condition. The
 * saved gray-level preference is removed before and after each test, so each test asks the server.
 * The tests cover two tabs with the tab strip shown, tabs off with one page and no strip, and a
 * stopped host whose error view's refresh button loads a one-tab config once a new host is
 * running.
 */
package com.baidu.homework.activity.live.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.sale.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The discover tab asks for the gray-level config and shows its web tabs (or, with tabs off, the
 * one discovery page without the tab strip); a failed request shows the error view, whose refresh
 * asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ParentFindTabFragmentTest {
    private static final String GRAY_LEVEL = "/app/config/graylevel";
    private LoopbackHost host;
    private String config;
    private ActivityController<FragmentActivity> activity;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // The config is kept once loaded, and a kept config is shown without asking.
        LivePreferenceUtils.remove(LiveCommonPreference.KEY_GRAYPLEVEL);
        // config is read when each request arrives, so a test sets it before the fragment is
        // shown.
        host = new LoopbackHost(path -> GRAY_LEVEL.equals(path) ? config : "{}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void stop() {
        activity.close();
        host.stop();
        LivePreferenceUtils.remove(LiveCommonPreference.KEY_GRAYPLEVEL);
    }

    private ParentFindTabFragment show(BooleanSupplier asked) throws InterruptedException {
        ParentFindTabFragment fragment = new ParentFindTabFragment();
        // commitNow attaches the fragment at once, so its view exists when settle starts.
        activity.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(asked);
        return fragment;
    }

    @Test
    public void showsTheConfiguredWebTabs() throws Exception {
        config = "{\"isDiscoveryShowTab\":1,\"discoveryInfo\":{\"tabList\":[{\"name\":\"老师动态\",\"pageUrl\":\"https://find.test/teachers\"},"
                + "{\"name\":\"活动广场\",\"pageUrl\":\"https://find.test/square\"}]}}";
        ParentFindTabFragment fragment = show(() -> host.paths.contains(GRAY_LEVEL));
        assertTrue(host.paths.toString(), host.paths.contains(GRAY_LEVEL));
        ViewPager pager = fragment.getView().findViewById(R.id.live_container_main_seviewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page titles follow the tab names in config order; index 1 is the second entry.
        assertEquals("活动广场", pager.getAdapter().getPageTitle(1));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.live_container_main_tabstrip).getVisibility());
        // The current page is the first tab, so its web view's first URL is the first tab's page
        // URL.
        FindTabFragment page = ((ParentFindTabFragment.FindPagerAdappter) pager.getAdapter()).getCurrentFragment();
        assertEquals("https://find.test/teachers", page.webView.getFirstUrl());
    }

    @Test
    public void withTabsOffShowsTheOneDiscoveryPage() throws Exception {
        config = "{\"isDiscoveryShowTab\":0,\"discoveryPage\":{\"discoveryPageUrl\":\"https://find.test/page\"}}";
        ParentFindTabFragment fragment = show(() -> host.paths.contains(GRAY_LEVEL));
        ViewPager pager = fragment.getView().findViewById(R.id.live_container_main_seviewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.live_container_main_tabstrip).getVisibility());
        FindTabFragment page = ((ParentFindTabFragment.FindPagerAdappter) pager.getAdapter()).getCurrentFragment();
        assertEquals("https://find.test/page", page.webView.getFirstUrl());
    }

    @Test
    public void failedRequestShowsTheErrorViewAndRefreshAsksAgain() throws Exception {
        // With the host stopped, the gray-level request fails; show is given a condition that is
        // already true, so it still runs 30 rounds.
        host.stop();
        ParentFindTabFragment fragment = show(() -> true);
        View refresh = fragment.getView().getRootView().findViewById(R.id.btn_refresh);
        assertTrue(refresh.isShown());

        config = "{\"isDiscoveryShowTab\":1,\"discoveryInfo\":{\"tabList\":[{\"name\":\"活动广场\",\"pageUrl\":\"https://find.test/square\"}]}}";
        // A new host is started before the refresh, so the second request gets the one-tab config.
        host = new LoopbackHost(path -> GRAY_LEVEL.equals(path) ? config : "{}");
        refresh.performClick();
        settle(() -> host.paths.contains(GRAY_LEVEL));
        assertTrue(host.paths.toString(), host.paths.contains(GRAY_LEVEL));
        ViewPager pager = fragment.getView().findViewById(R.id.live_container_main_seviewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.isShown());
    }

    /** Runs the page for 30 more steps once the host has had what it is asked for (waiting up to 10 s for that). */
    private static void settle(BooleanSupplier asked) throws InterruptedException {
        // i counts every round up to 400, which is 10 s of real sleep; after counts only the
        // rounds where the condition held. Once the condition holds, 30 more rounds of 100 ms
        // looper time run, so a condition that is true from the start ends the loop after 30
        // rounds.
        for (int i = 0, after = 0; after < 30 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            if (asked.getAsBoolean()) {
                after++;
            }
        }
    }
}
