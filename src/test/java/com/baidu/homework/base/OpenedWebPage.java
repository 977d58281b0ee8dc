package com.baidu.homework.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.router2.UrlRouter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

/**
 * Test page: a hybrid page opened as the app opens one, from a screen through its
 * /live/native/web link; the page's JS actions go in with the callback "cb", and the page's last
 * answer is read back.
 */
public final class OpenedWebPage {
    public final ActivityController<Activity> from;
    public final ActivityController<LiveCacheHybridActivity> controller;
    public final LiveCacheHybridActivity page;

    private OpenedWebPage(String url, String linkParams) throws Exception {
        LaunchInitializer.initialize();
        from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url=" + URLEncoder.encode(url, "UTF-8") + linkParams));
        // the page's start is logged as a start for a result too; taken here, so that a test reads the page's own starts
        shadowOf(from.get()).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        page = controller.get();
    }

    public static OpenedWebPage open() throws Exception {
        return open("https://www.syronix.com/static/page.html");
    }

    public static OpenedWebPage open(String url) throws Exception {
        return new OpenedWebPage(url, "");
    }

    /** Opens the page from a link that carries more parameters, given as "&name=value". */
    public static OpenedWebPage open(String url, String linkParams) throws Exception {
        return new OpenedWebPage(url, linkParams);
    }

    /** Sends the action, runs what it posted, and gives the page's last answer. */
    public String send(String action, String params) {
        page.getWebView().handleAction(action, params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return answer();
    }

    /** The last script that the page was given: the answer to its last action. */
    public String answer() {
        return String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
    }

    /** Waits up to 10 s for an answer holding the text, for actions that answer from another thread; gives the last answer. */
    public String await(String expected) throws InterruptedException {
        String answer = answer();
        for (int i = 0; i < 400 && !answer.contains(expected); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            answer = answer();
        }
        return answer;
    }

    /** Closes the page, unless it closed itself, and the screen that opened it. */
    public void close() {
        if (!page.isDestroyed()) {
            controller.close();
        }
        from.close();
    }
}
