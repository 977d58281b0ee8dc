/*
 * Builds ParentFindTabFragment in a plain FragmentActivity, with a gray-level reply that sets
 * isDiscoveryShowTab to 0 and gives a discovery page address. It waits for that request and takes
 * the current FindTabFragment from the view pager's adapter. It then sets
 * ClassCommonData.commonData and sends requestDataFromNative with callback cb, and expects the web
 * view's last loaded address to call window.cb with that data under classCommonData. stop clears
 * the shared class data and the stored gray level so later tests start without them.
 */
package com.syronix.plugin.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.activity.live.main.tab.FindTabFragment;
import com.baidu.homework.activity.live.main.tab.ParentFindTabFragment;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.data.ClassCommonData;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.sale.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A page of the discover tab, which answers its actions from the action tables, asks for the class data the room shares. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RequestDataFromNativeActionTest {
    private LoopbackHost host;
    private ActivityController<FragmentActivity> activity;

    @After
    public void stop() {
        // commonData is static, so it is cleared here even when the test failed before setting it.
        ClassCommonData.commonData = null;
        // The fields stay null if the test failed before creating them, hence the checks.
        if (activity != null) {
            activity.close();
        }
        if (host != null) {
            host.stop();
        }
        // The stored gray level is removed so the next test does not start with this one's value.
        LivePreferenceUtils.remove(LiveCommonPreference.KEY_GRAYPLEVEL);
    }

    @Test
    public void pageGetsTheClassData() throws Exception {
        LaunchInitializer.initialize();
        // Removed before the host and fragment exist, so no earlier stored gray level can stand in
        // for this reply.
        LivePreferenceUtils.remove(LiveCommonPreference.KEY_GRAYPLEVEL);
        host = new LoopbackHost(path -> "/app/config/graylevel".equals(path)
                ? "{\"isDiscoveryShowTab\":0,\"discoveryPage\":{\"discoveryPageUrl\":\"https://find.test/page\"}}" : "{}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        ParentFindTabFragment fragment = new ParentFindTabFragment();
        activity.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(() -> host.paths.contains("/app/config/graylevel"));
        ViewPager pager = fragment.getView().findViewById(R.id.live_container_main_seviewpager);
        // getCurrentFragment gives the discover page the pager shows, and its webView receives the
        // action.
        FindTabFragment page = ((ParentFindTabFragment.FindPagerAdappter) pager.getAdapter()).getCurrentFragment();

        // Set only after the page is built and right before the action, so the answer must read
        // commonData at request time.
        ClassCommonData.commonData = new JSONObject("{\"lessonId\":42}");
        page.webView.handleAction("requestDataFromNative", "{}", "cb");
        // The condition is already true, so settle just runs 30 steps for the answer to arrive.
        settle(() -> true);
        // The answer is read as the last URL loaded into the web view at child 0; String.valueOf
        // turns a null into "null", so a missing answer fails the assertion with a message instead
        // of throwing.
        String answer = String.valueOf(shadowOf((WebView) page.webView.getChildAt(0)).getLastLoadedUrl());
        assertTrue(answer, answer.contains("window.cb({\"classCommonData\":{\"lessonId\":42}})"));
    }

    /** Runs the page for 30 more steps once the host has had what it is asked for (waiting up to 10 s for that). */
    private static void settle(BooleanSupplier asked) throws InterruptedException {
        // At most 400 steps of 100 ms looper time plus 25 ms real sleep; after counts the steps on
        // which asked holds and ends the loop at 30. If asked never holds, all 400 steps run and
        // the caller's checks decide.
        for (int i = 0, after = 0; after < 30 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            if (asked.getAsBoolean()) {
                after++;
            }
        }
    }
}
