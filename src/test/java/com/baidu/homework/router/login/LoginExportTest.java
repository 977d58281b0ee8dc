/*
 * Tests the remote-login flow through LoginExport. The handler shows a dialog, the test clicks its
 * last button, and a relogin request to the LoopbackHost returns a new zybuss. The callback must
 * then receive exactly 1 and the session must hold the new value.
 */
package com.baidu.homework.router.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.SignedInUser;
import com.syronix.export.LoginExport;
import com.syronix.services.provider.ServiceProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A sign-in from elsewhere: the dialog's button signs in again and the caller hears 1. */
@RunWith(RobolectricTestRunner.class)
public class LoginExportTest {
    /**
     * The relogin leaves the user signed in, so each test ends by signing out.
     */
    @After
    public void signOut() {
        SignedInUser.signOut();
    }

    @Test
    public void remoteLoginSignsInAgainAndReportsOne() throws Exception {
        LaunchInitializer.initialize();
        // Only the relogin path returns the zybuss "fresh"; every other path gets an empty object.
        LoopbackHost host = new LoopbackHost(path -> path.equals("/session/submit/relogin") ? "{\"zybuss\":\"fresh\"}" : "{}");
        try {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            Activity activity = screen.get();
            List<Integer> results = new ArrayList<>();

            ServiceProvider.getService(LoginExport.class).handleRemoteLogin(activity, results::add);
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<Button> buttons = new ArrayList<>();
            collectButtons(dialog.getWindow().getDecorView(), buttons);
            // The last button in tree order is clicked as the one that signs in again.
            buttons.get(buttons.size() - 1).performClick();
            // Polls up to 200 times, sleeping 25 ms and draining the main looper each time, until
            // the callback has delivered a result.
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // Exactly one result, with the value 1, proves the callback ran once.
            assertEquals(List.of(1), results);
            assertEquals("fresh", UserInfoSession.getInstance().getZybuss());
            assertTrue(host.paths.contains("/session/submit/relogin"));
            screen.close();
        } finally {
            host.stop();
        }
    }

    /**
     * Collects buttons in depth-first order. A Button is added without descending into it, and
     * only a non-Button ViewGroup is searched.
     */
    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
