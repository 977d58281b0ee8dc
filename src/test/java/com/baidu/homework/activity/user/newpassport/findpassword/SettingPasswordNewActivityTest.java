/*
 * Opens the set-password screen with a phone number and a code, and checks that the confirm button
 * is enabled only for passwords of 6 to 14 characters. It then clicks the button and waits for the
 * user info request. The loopback host answers userinfo with uid 42 and everything else with
 * result z7, so the expected order is passwordset, then login, then userinfo. Afterwards the
 * session holds z7, another activity has been started and the screen is finishing.
 */
package com.baidu.homework.activity.user.newpassport.findpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Setting a new password after the code check: a 6 to 14 long password is set, the user signs in with it and the main page opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingPasswordNewActivityTest {
    private LoopbackHost host;

    @Before
    public void startServer() throws Exception {
        LaunchInitializer.initialize();
        // Both passwordset and login answer with result z7, so the session value checked later is
        // z7 whichever of them sets it.
        host = new LoopbackHost(path -> path.endsWith("/userinfo") ? "{\"uid\":42,\"phone\":\"13800138000\"}" : "{\"result\":\"z7\"}");
    }

    @After
    public void stopServer() {
        host.stop();
        // Clears the signed-in state left by the test so later tests start signed out.
        SignedInUser.signOut();
    }

    /**
     * Polls up to 400 times at 25 ms intervals (about 10 s) for the given path, then idles ten
     * more rounds so its answer is handled on the main thread.
     */
    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 400 && !host.paths.contains(path); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void newPasswordIsSetAndSignsIn() throws Exception {
        ActivityController<SettingPasswordNewActivity> controller = Robolectric.buildActivity(SettingPasswordNewActivity.class,
                SettingPasswordNewActivity.createIntent(RuntimeEnvironment.getApplication(), "13800138000", "1234")).setup();
        Activity activity = controller.get();
        EditText input = activity.findViewById(R.id.et_new_login_password_input);
        // 5 characters, one below the minimum of 6, so the button stays off.
        input.setText("abc12");
        assertFalse(activity.findViewById(R.id.btn_user_passport_login).isEnabled());
        // 15 characters, one over the maximum of 14.
        input.setText("abcdefghijklmno");
        assertFalse(activity.findViewById(R.id.btn_user_passport_login).isEnabled());
        // 6 characters, the shortest length accepted.
        input.setText("abc123");
        assertTrue(activity.findViewById(R.id.btn_user_passport_login).isEnabled());

        activity.findViewById(R.id.btn_user_passport_login).performClick();
        // userinfo is the last request, so waiting for it also covers the two before it.
        waitFor("/napi/user/userinfo");

        assertEquals("/session/submit/passwordset", host.paths.get(0));
        assertEquals("/session/submit/login", host.paths.get(1));
        assertTrue(host.paths.toString(), host.paths.contains("/napi/user/userinfo"));
        assertEquals("z7", UserInfoSession.getInstance().getZybuss());
        // The started activity is the main page opened after sign-in.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        controller.close();
    }
}
