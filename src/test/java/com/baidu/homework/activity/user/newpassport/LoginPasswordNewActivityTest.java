/*
 * Drives the password login screen against a loopback host that answers userinfo paths with uid 42
 * and every other path with result z1. A click before the agreement is ticked must send nothing.
 * Once it is ticked, the login submit and then the user info fetch must go out in that order.
 * Afterwards the session is logged in and holds z1, the uid is 42, and the screen is finishing.
 */
package com.baidu.homework.activity.user.newpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.AppVersion;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Password login: with the agreement checked, phone and password sign in and the user's info is kept. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordNewActivityTest {
    private LoopbackHost host;
    /**
     * The same list object as host.paths, read by waitFor while the host appends to it.
     */
    private List<String> paths;

    @Before
    public void startServer() throws Exception {
        // what the launch screen sets up before the login screens open
        LaunchInitializer.initialize();
        // Matching on the suffix gives /napi/user/userinfo the user and gives the login submit z1.
        host = new LoopbackHost(path -> path.endsWith("/userinfo") ? "{\"uid\":42,\"phone\":\"13800138000\"}" : "{\"result\":\"z1\"}");
        paths = host.paths;
    }

    @After
    public void stopServer() {
        host.stop();
    }

    /**
     * Polls up to 100 times, 25 ms apart, until count paths have arrived, then idles ten more
     * rounds so the main thread handles the last answer before the asserts run.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && paths.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void agreedPhoneAndPasswordSignIn() throws Exception {
        ActivityController<LoginPasswordNewActivity> controller = Robolectric.buildActivity(LoginPasswordNewActivity.class).setup();
        Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_new_login_phone_number)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_new_login_password_input)).setText("secret123");
        activity.findViewById(R.id.btn_commit).performClick();
        // With nothing sent, this wait runs out after about 2.5 s, which is what the next line
        // expects.
        waitFor(1);
        assertTrue(paths.isEmpty());

        ((CheckBox) activity.findViewById(R.id.act_login_agreement_tg)).setChecked(true);
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(2);

        // Login must come first, followed by the user info request.
        assertEquals("/session/submit/login", paths.get(0));
        assertEquals("/napi/user/userinfo", paths.get(1));
        assertTrue(UserInfoSession.getInstance().isLogin());
        assertEquals(42, AppVersion.getInstance().getUid());
        // z1 is the login answer's result, kept as the session value.
        assertEquals("z1", UserInfoSession.getInstance().getZybuss());
        assertTrue(activity.isFinishing());
        controller.close();
    }
}
