/*
 * Hosts UserCenterFragment in a plain FragmentActivity against a LoopbackHost that answers the
 * gray-level path with a user-centre page address and every other path with an empty object.
 * Online, the fragment must request the gray level, store the address under
 * KEY_GRAYPLEVEL_USERCENTER_URL and load it first in its web view. Offline, it must make no
 * gray-level request, have no web view and show the refresh button. A click on that button after
 * the network returns must bring the same request and page. The stored address is emptied before
 * and after each test so one test's value cannot satisfy the next.
 */
package com.syronix.airclass.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.airclass.R;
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

/** The web user centre asks the gray level for its page's address, keeps it and shows that page; offline it shows its error view, whose refresh asks again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserCenterFragmentTest {
    private static final String GRAY_LEVEL = "/app/config/graylevel";
    private static final String PAGE = "https://center.test/user";
    private LoopbackHost host;
    private ActivityController<FragmentActivity> activity;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, "");
        // Only the gray-level path gets JSON with userCenter.h5url set to PAGE; the host records
        // each requested path in host.paths.
        host = new LoopbackHost(path -> GRAY_LEVEL.equals(path) ? "{\"userCenter\":{\"h5url\":\"" + PAGE + "\"}}" : "{}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void stop() {
        activity.close();
        host.stop();
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, "");
    }

    /**
     * commitNow adds the fragment at once so its view exists before settle waits until asked
     * holds.
     */
    private UserCenterFragment show(BooleanSupplier asked) throws InterruptedException {
        UserCenterFragment fragment = new UserCenterFragment();
        activity.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(asked);
        return fragment;
    }

    @Test
    public void showsTheUserCentrePageOfTheGrayLevel() throws Exception {
        // Waits until the gray-level path has been requested.
        UserCenterFragment fragment = show(() -> host.paths.contains(GRAY_LEVEL));
        assertTrue(host.paths.toString(), host.paths.contains(GRAY_LEVEL));
        assertEquals(PAGE, LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL));
        // Only the prefix is checked, so extra text after PAGE in the loaded address still passes.
        assertTrue(fragment.getWebView().getFirstUrl(), fragment.getWebView().getFirstUrl().startsWith(PAGE));
    }

    @Test
    public void offlineShowsTheErrorViewAndRefreshAsksAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before the refresh.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network sets up the offline case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With a condition that is already true, settle just runs its 30 steps, enough time for a
        // request to show up if one were made.
        UserCenterFragment fragment = show(() -> true);
        // Passes if no path was requested at all or none of them was the gray level.
        assertTrue(host.paths.isEmpty() || !host.paths.contains(GRAY_LEVEL));
        assertNull(fragment.getWebView());
        View refresh = activity.get().findViewById(R.id.btn_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Clicking refresh after the network is restored must start the gray-level request again,
        // and settle waits for it.
        refresh.performClick();
        settle(() -> host.paths.contains(GRAY_LEVEL));
        assertTrue(host.paths.toString(), host.paths.contains(GRAY_LEVEL));
        assertTrue(fragment.getWebView().getFirstUrl().startsWith(PAGE));
    }

    /** Runs the page for 30 more steps once the host has had what it is asked for (waiting up to 10 s for that). */
    private static void settle(BooleanSupplier asked) throws InterruptedException {
        // i caps the loop at 400 steps, each 100 ms of looper time plus 25 ms of real sleep that
        // lets other threads advance, about 10 s of real time. after counts the steps on which
        // asked holds and ends the loop at 30. Example: if the request first shows at step 50, the
        // loop ends after step 79.
        for (int i = 0, after = 0; after < 30 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            if (asked.getAsBoolean()) {
                after++;
            }
        }
    }
}
