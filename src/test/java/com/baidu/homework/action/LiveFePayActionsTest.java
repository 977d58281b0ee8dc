/*
 * Sends each of three pay actions straight to the page's web view and checks that each one is
 * answered with status -1.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's pay actions go to the payment service, which leaves every order unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveFePayActionsTest {
    @Test
    public void eachPayActionIsAnsweredUnpaid() throws Exception {
        OpenedWebPage web = OpenedWebPage.open("https://www.syronix.com/static/pay.html");
        LiveCacheHybridActivity page = web.page;

        for (String action : new String[]{"liveFePay", "liveCommonFePayPay", "liveFePayRecharge"}) {
            // The callback name passed is the action's own name, so each answer is looked for
            // under window.<action>; idling the main looper lets the answer arrive before it is
            // read.
            page.getWebView().handleAction(action, "{\"payChannel\":1,\"payInfo\":\"order7\",\"payPrice\":990}", action);
            shadowOf(Looper.getMainLooper()).idle();
            String answer = web.answer();
            assertTrue(answer, answer.contains("window." + action + "({\"status\":-1})"));
        }
        web.close();
    }
}
