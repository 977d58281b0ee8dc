/*
 * Runs the change-password screen, opened with the old password oldpass12, against a loopback host
 * that answers {} to everything and records full request lines. Mismatched new and confirm entries
 * must send no request. Matching entries must send exactly one passwordset request carrying the
 * phone. After that the screen finishes with RESULT_OK and hands the new password back under
 * OUTPUT_PASSWORD.
 */
package com.baidu.homework.activity.user.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Change password: two different entries send nothing; the same new password twice is set and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private LoopbackHost host;
    /**
     * host.requests keeps query strings, so the phone parameter can be checked.
     */
    private List<String> requests;

    @Before
    public void startServer() throws Exception {
        LaunchInitializer.initialize();
        host = new LoopbackHost(path -> "{}");
        requests = host.requests;
    }

    @After
    public void stopServer() {
        host.stop();
    }

    /**
     * About one second of idling, 40 rounds of 25 ms, giving a request time to arrive before the
     * test checks that none did.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void sameNewPasswordTwiceIsSet() throws Exception {
        ActivityController<ModifyPasswordActivity> controller = Robolectric.buildActivity(ModifyPasswordActivity.class,
                ModifyPasswordActivity.createModifyPassWordIntent(org.robolectric.RuntimeEnvironment.getApplication(), "oldpass12")).setup();
        Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.modify_phone_edit)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.modify_new_password_edit)).setText("newpass123");
        ((EditText) activity.findViewById(R.id.modify_confirm_password_edit)).setText("newpass124");
        // The confirm entry newpass124 differs from the new password by its last character.
        activity.findViewById(R.id.modify_confirm_button).performClick();
        settle();
        assertTrue(requests.toString(), requests.isEmpty());

        ((EditText) activity.findViewById(R.id.modify_confirm_password_edit)).setText("newpass123");
        activity.findViewById(R.id.modify_confirm_button).performClick();
        // Polls for up to about 10 s until the screen finishes after the answer arrives.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // Exactly one request: the mismatched click must not have sent or queued anything.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/session/submit/passwordset?"));
        assertTrue(requests.get(0), requests.get(0).contains("phone=13800138000"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("newpass123", shadowOf(activity).getResultIntent().getStringExtra("OUTPUT_PASSWORD"));
        controller.close();
    }
}
