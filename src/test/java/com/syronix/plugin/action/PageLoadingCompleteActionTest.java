/*
 * Runs the same check once for each of the two action names. Each run opens a fresh page whose
 * address has loadingType=2 and checks that webview_root_layout is not shown. It then sends the
 * action and checks that the view is shown at once, with no looper idling in between. Each page is
 * closed before the next run opens its own.
 */
package com.syronix.plugin.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework_livecommon.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page that shows a loading view until it says it has loaded (pageLoadingComplete, saleHomeFELoadingFinish). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageLoadingCompleteActionTest {
    @Test
    public void pageSaysItHasLoadedAndTheLoadingViewGoes() throws Exception {
        LaunchInitializer.initialize();
        for (String action : new String[]{"pageLoadingComplete", "saleHomeFELoadingFinish"}) {
            OpenedWebPage web = OpenedWebPage.open("https://www.syronix.com/static/page.html?loadingType=2");
            shadowOf(Looper.getMainLooper()).idle();
            View main = web.page.findViewById(R.id.webview_root_layout);
            // The action name is the assertion message, so a failure tells which of the two
            // actions broke.
            assertFalse(action, main.isShown());

            web.send(action, "{}");
            assertTrue(action, main.isShown());
            web.close();
        }
    }
}
