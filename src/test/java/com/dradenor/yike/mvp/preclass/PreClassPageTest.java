/*
 * Each test routes a link through UrlRouter, reads the intent the router started, and for the
 * pre-class page builds that activity and counts HybridWebView instances under its decor view to
 * tell whether a container was laid over the page's own web view. start() runs before every test:
 * it initializes launch state and writes a minimal index.html into the data directory's
 * unzip/common/352 folder, so the web container has a package on disk. The switch set by
 * useWebView must be in place before open() builds the page, and stop() finishes whatever page
 * open() left behind.
 */
package com.dradenor.yike.mvp.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.container.preappImpl.PreH5WebAppContainer;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * A web link from the app opens the hybrid page through the hybrid route provider: a plain link
 * the live hybrid page, a pre-class link the pre-class page, which lays the container that its
 * switch picks over its web page when that container's package is there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PreClassPageTest {
    /**
     * The preClass=1 query is what sends this link to PreLiveCacheHybridActivity, as open()
     * checks, rather than to LiveCacheHybridActivity as the plain link in the first test is.
     */
    private static final String URL = "https://www.example.com/static/preclass/index.html?preClass=1";
    /**
     * Only open() sets this, so it stays null in the plain-link test, which is why stop() checks
     * it.
     */
    private ActivityController<PreLiveCacheHybridActivity> page;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // The path is relative to the data directory, and the folder is created before the file is
        // written, since Files.write does not create missing parents.
        File webPackage = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "unzip/common/352");
        webPackage.mkdirs();
        Files.write(new File(webPackage, "index.html").toPath(), "<html></html>".getBytes());
    }

    @After
    public void stop() {
        if (page != null) {
            // Runs the rest of the lifecycle so no page stays alive into the next test.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void plainLinkOpensTheLiveHybridPage() {
        // A bare activity serves as the router's starting context, and its shadow records the
        // started intent instead of launching it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.open(from, "https://www.example.com/static/help.html"));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.example.com/static/help.html", started.getStringExtra("url"));
    }

    @Test
    public void webViewSwitchLaysTheWebContainerOverThePage() {
        useWebView(1);
        open();
        assertTrue(PreClassContainerManager.getInstance().obtainAppContainer("PRE_CLASS_COCOS_CONTAINER_ID") instanceof PreH5WebAppContainer);
        // Two web views means the page's own web view plus the one inside the container laid over
        // it.
        assertEquals(2, countWebViews(page.get().getWindow().getDecorView()));
    }

    @Test
    public void cocosSwitchWithoutItsPackageStartsNoContainer() {
        useWebView(0);
        open();
        // With the switch at 0 the other container is chosen, and no package was written for it,
        // so none is obtained and only the page's web view is counted.
        assertNull(PreClassContainerManager.getInstance().obtainAppContainer("PRE_CLASS_COCOS_CONTAINER_ID"));
        assertEquals(1, countWebViews(page.get().getWindow().getDecorView()));
    }

    @Test
    public void pageLetGoForMemoryWhileHiddenIsBuiltAgainOnReturn() {
        useWebView(0);
        open();
        // The page is stopped first so that the trim arrives while it is hidden.
        page.pause().stop();
        page.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        // TRIM_MEMORY_COMPLETE makes the hidden page drop its web view (count 0), and restart plus
        // resume must build exactly one again.
        assertEquals(0, countWebViews(page.get().getWindow().getDecorView()));
        page.restart().resume();
        assertEquals(1, countWebViews(page.get().getWindow().getDecorView()));
    }

    private void open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.open(from, URL));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(PreLiveCacheHybridActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the router's own intent, so the extras the router set are the
        // ones it reads.
        page = Robolectric.buildActivity(PreLiveCacheHybridActivity.class, started).setup();
    }

    /**
     * Stores the switch under the mistakeNotebookUseWebview key: match 1 gives the web container
     * and 0 gives none here, as the two tests show.
     */
    private static void useWebView(int match) {
        AppSwitchItem item = new AppSwitchItem();
        item.match = match;
        SwitchConfig.setSwitch(SwitchKey.mistakeNotebookUseWebview, item);
    }

    /**
     * Counts depth-first, including the view itself; for example, a decor view holding the page's
     * web view and the container's web view yields 2.
     */
    private static int countWebViews(View view) {
        int count = view instanceof HybridWebView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countWebViews(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
