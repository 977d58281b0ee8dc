package com.baidu.homework.activity.user.newpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.viewpager2.widget.ViewPager2;

import com.baidu.homework.base.LaunchInitializer;
import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The login splash pages through its guide, and its login button opens the code login once the
 * agreement is ticked; unticked, it asks for the agreement first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSplashNewActivityTest {
    @Test
    public void guideShowsAndLoginOpensTheCodeLogin() {
        // what the launch screen sets up before the login screens open
        LaunchInitializer.initialize();
        ActivityController<LoginSplashNewActivity> controller = Robolectric.buildActivity(LoginSplashNewActivity.class).setup();
        ViewPager2 guide = controller.get().findViewById(R.id.ll_viewPager2);
        assertTrue(guide.getAdapter().getItemCount() > 1);

        // the code login that the splash opens over itself when it starts
        assertEquals(LoginVerifyCodeNewActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        ((CheckBox) controller.get().findViewById(R.id.act_login_agreement_tg)).setChecked(true);
        controller.get().findViewById(R.id.btn_login_splash).performClick();
        assertEquals(LoginVerifyCodeNewActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.close();
    }

    @Test
    public void loginWithoutTheAgreementAsksForItFirst() {
        LaunchInitializer.initialize();
        ActivityController<LoginSplashNewActivity> controller = Robolectric.buildActivity(LoginSplashNewActivity.class).setup();
        shadowOf(controller.get()).getNextStartedActivity();

        controller.get().findViewById(R.id.btn_login_splash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("LoginPrivacyTipsDialog"));
        controller.close();
    }
}
