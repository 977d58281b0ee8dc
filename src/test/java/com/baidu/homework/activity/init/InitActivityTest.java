/*
 * Starts the launch screen for a user already signed in through a loopback host that answers every
 * path with an empty object. It waits up to 400 rounds, each 100 ms of looper time plus 25 ms of
 * real time, for the first started activity. It then checks that the login manager still reports a
 * login and that the started screen is the index page.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.common.login.LoginManager;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The launch screen hands a signed-in user on to the index page, still signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class InitActivityTest {
    @Test
    public void signedInUserStaysSignedInAndGoesToTheIndex() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted before the screen is built, so the launch runs with that
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoopbackHost host = SignedInUser.signInOn(path -> "{}");
        ActivityController<InitActivity> controller = Robolectric.buildActivity(InitActivity.class, InitActivity.createIntent(app)).setup();
        Intent next = null;
        // The loop stops at the first intent started, so any later start is ignored.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            next = shadowOf(app).getNextStartedActivity();
        }

        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        controller.close();
        // signOut is given the host that signInOn returned, so the test's sign-in and its host are
        // ended together.
        SignedInUser.signOut(host);
    }
}
