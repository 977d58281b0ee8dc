/*
 * Drives one page's code preview through three stages and checks the root view's child count after
 * each. ide_createPreview must answer the created callback with status 0 without adding a view,
 * and ide_showPreview must answer shown and add exactly one child. Pausing the activity must then
 * remove that child and send the page ide_onStopPreview. The main looper is idled after each
 * action so any work posted there has run before the checks.
 */
package com.syronix.airclass.serviceimpl.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's code preview: ide_createPreview loads the preview in a second web view, ide_showPreview lays it over the page, leaving the page takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IdePreviewTest {
    @Test
    public void previewIsLoadedShownOverThePageAndRemovedWhenThePagePauses() throws Exception {
        // the launch registers the foreground tracker on this test's application
        BaseApplication.HAS_INIT = false;
        OpenedWebPage web = OpenedWebPage.open("https://www.syronix.com/static/ide.html");
        LiveCacheHybridActivity page = web.page;
        FrameLayout root = page.getRootView();
        // Baseline count; every later check is relative to it, so the page's own views need not be
        // known.
        int pageViews = root.getChildCount();

        page.getWebView().handleAction("ide_createPreview", "{\"url\":\"https://www.syronix.com/static/preview.html\"}", "created");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.answer(), web.answer().contains("created({\"status\":0})"));
        assertEquals(pageViews, root.getChildCount());

        page.getWebView().handleAction("ide_showPreview", "{}", "shown");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.answer(), web.answer().contains("shown({\"status\":0})"));
        assertEquals(pageViews + 1, root.getChildCount());
        // The preview is expected as the child just past the baseline, the last one appended; with
        // pageViews = 2 it is child 2.
        CacheHybridWebView preview = (CacheHybridWebView) root.getChildAt(pageViews);
        assertEquals("https://www.syronix.com/static/preview.html", preview.getFirstUrl());

        // Pausing alone, before any stop, is what must take the preview down and send the page
        // ide_onStopPreview.
        web.controller.pause();
        assertEquals(pageViews, root.getChildCount());
        assertTrue(web.answer(), web.answer().contains("ide_onStopPreview"));
        // Stop and destroy finish the activity's lifecycle before web.close releases the page.
        web.controller.stop().destroy();
        web.close();
    }
}
