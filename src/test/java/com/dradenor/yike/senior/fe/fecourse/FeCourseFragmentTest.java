/*
 * Adds FeCourseFragment to a signed-in FragmentActivity whose stub host answers the outline path
 * with the url held in pageUrl. show() commits the fragment and calls settle until the outline has
 * been requested and 30 more steps have passed. One test checks that the web view is given the
 * returned address. The other returns an empty address and checks the error view and that its
 * retry makes exactly one more request.
 */
package com.dradenor.yike.senior.fe.fecourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.sale.R;
import com.syronix.widget.CacheHybridWebView;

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

/** The web course tab asks for its page's address and shows that page; with no address it shows the error view, whose retry asks again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FeCourseFragmentTest {
    private static final String OUTLINE = "/frontcourse/teach/summary/appoutline";
    private LoopbackHost host;
    /**
     * Read by the host's lambda each time the outline is requested, so each test sets it before
     * calling show().
     */
    private String pageUrl;
    private ActivityController<FragmentActivity> activity;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // The outline path returns pageUrl inside a url field; an empty pageUrl gives an empty
        // url, and every other path gets {}.
        host = new LoopbackHost(path -> OUTLINE.equals(path) ? "{\"url\":\"" + pageUrl + "\"}" : "{}");
        SignedInUser.signIn();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void stop() {
        activity.close();
        host.stop();
        SignedInUser.signOut();
    }

    private FeCourseFragment show() throws InterruptedException {
        FeCourseFragment fragment = new FeCourseFragment();
        activity.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(() -> host.paths.contains(OUTLINE));
        return fragment;
    }

    @Test
    public void showsTheCoursePageItIsGiven() throws Exception {
        pageUrl = "https://course.test/outline";
        FeCourseFragment fragment = show();
        assertTrue(host.requests.toString(), host.paths.contains(OUTLINE));
        CacheHybridWebView web = fragment.getView().findViewById(R.id.fe_course_webview);
        // The web view's first url must be the address the outline returned.
        assertEquals(pageUrl, web.getFirstUrl());
    }

    @Test
    public void noAddressShowsTheErrorViewAndRetryAsksAgain() throws Exception {
        pageUrl = "";
        FeCourseFragment fragment = show();
        View retry = fragment.getView().findViewById(R.id.error_btn_try_again);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // With no address, the web view is hidden and the retry button shows.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fe_course_webview).getVisibility());
        // The count of outline requests so far; the retry is expected to raise it by exactly one.
        int asked = count();
        retry.performClick();
        settle(() -> count() > asked);
        assertEquals(asked + 1, count());
    }

    /**
     * Counts each recorded path equal to the outline path, including repeats, since every request
     * is recorded.
     */
    private int count() {
        int n = 0;
        for (String path : host.paths) {
            if (OUTLINE.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** Runs the page for 30 more steps once the host has had what it is asked for (waiting up to 10 s for that). */
    private static void settle(BooleanSupplier asked) throws InterruptedException {
        // Each step advances the looper by 100 ms and sleeps 25 ms, counting only steps where
        // asked holds. It returns without failing after 400 steps.
        for (int i = 0, after = 0; after < 30 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            if (asked.getAsBoolean()) {
                after++;
            }
        }
    }
}
