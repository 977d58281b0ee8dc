/*
 * Checks that the timetable link, with a signed-in user, opens MyCourseTableActivity, and that the
 * page requests both the class timetable and the full timetable. start runs the launch setup,
 * starts a loopback host that answers "{}" to every path, logs in through UserInfoSession and
 * builds a bare activity to route from. stop undoes these in turn: it closes that activity, stops
 * the host and logs out.
 */
package com.syronix.yike.study.coursetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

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

/** The study tab's timetable link, signed in, opens the course table, which asks for the class and the whole timetable. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MyCourseTableActivityTest {
    private LoopbackHost host;
    private ActivityController<Activity> from;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // Every path gets "{}", so the test checks only which paths are requested, not what the
        // page shows.
        host = new LoopbackHost(path -> "{}");
        UserInfoSession.getInstance().login();
        from = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        from.close();
        host.stop();
        LoginManager.getInstance().logout(false);
    }

    @Test
    public void timetableLinkOpensTheCourseTable() throws Exception {
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/coursetable?from=homepage"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        // The router must resolve the link to this activity class before the test builds it from
        // the recorded intent.
        assertEquals(MyCourseTableActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MyCourseTableActivity> page = Robolectric.buildActivity(MyCourseTableActivity.class, started).setup();
        // Both paths must be seen; the order in which they arrive is not checked.
        settle(() -> host.paths.contains("/study/learn/syclasstimetable") && host.paths.contains("/study/learn/syalltimetable"));
        // On failure the message lists every path the host saw.
        assertTrue(host.paths.toString(), host.paths.contains("/study/learn/syclasstimetable") && host.paths.contains("/study/learn/syalltimetable"));
        page.close();
    }

    /** Runs the page until the check holds, for up to 10 s. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper 100 ms and sleeps 25 ms so replies from other threads can
        // land; it returns quietly on timeout and leaves the failure to the assertion after it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }
}
