/*
 * Tests the intro screen's entry button for a signed-in user. A loopback host answers the
 * ad-exchange impression path with whatever adData holds and every other path with an empty
 * object. enter builds the screen, clicks the entry button and idles until the screen is
 * finishing, for up to 400 rounds. When there is an ad, the test waits for the ad's report path;
 * when there is none, the next started screen must be the index.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-user gift gate: a new user's entry asks the ad exchange; its ad page opens and its
 * report URLs are hit, and without an ad the home screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private LoopbackHost host;
    private String adData;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // The lambda reads adData when each request arrives, so each test can set the field after
        // the host is built.
        host = new LoopbackHost(path -> path.equals("/com/adx/impress") ? adData : "{}");
        SignedInUser.signIn();
    }

    /**
     * enter sets this field and stop closes it, so every test has to call enter.
     */
    private ActivityController<IntroActivity> screen;

    @After
    public void stop() {
        SignedInUser.signOut();
        host.stop();
        screen.close();
    }

    private Activity enter() throws InterruptedException {
        screen = Robolectric.buildActivity(IntroActivity.class,
                IntroActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup();
        Activity activity = screen.get();
        activity.findViewById(R.id.btn_entry).performClick();
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return activity;
    }

    @Test
    public void newUserWithAnAdOpensItAndReportsIt() throws Exception {
        // The report URL points at the loopback host itself, so a hit on /adshown shows up in its
        // paths.
        adData = "{\"list\":[{\"adurl\":\"zyb://none\",\"rdposturl\":[\"" + HostConfig.getHost() + "/adshown\"]}]}";
        Activity activity = enter();
        for (int i = 0; i < 400 && !host.paths.contains("/adshown"); i++) {
            Thread.sleep(25);
        }
        // The check expects a request that starts with the impression path followed by a query
        // string.
        assertTrue(host.requests.toString(), host.requests.stream().anyMatch(r -> r.startsWith("/com/adx/impress?")));
        assertTrue(host.paths.toString(), host.paths.contains("/adshown"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newUserWithoutAnAdGoesHome() throws Exception {
        // An empty list means there is no ad to open.
        adData = "{\"list\":[]}";
        Activity activity = enter();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
    }
}
