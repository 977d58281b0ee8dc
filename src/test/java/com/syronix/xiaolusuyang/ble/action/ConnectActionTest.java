/*
 * Sends lxble_connect twice on one page, with callbacks first and second, and idles the looper
 * after each. The second must be answered at once with 1203 while the first is still waiting.
 * After ten seconds of looper time the first must have had its own answer too.
 */
package com.syronix.xiaolusuyang.ble.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A page's second lxble_connect while the first waits gets 1203, and the first still gets its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ConnectActionTest {
    @Test
    public void aSecondConnectDuringTheFirstIsAnsweredConnecting() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        shadowOf(web.page.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // No parameters are passed; all that matters is that this call is still in progress when
        // the second one arrives.
        web.page.getWebView().handleAction("lxble_connect", "{}", "first");
        shadowOf(Looper.getMainLooper()).idle();
        web.page.getWebView().handleAction("lxble_connect", "{}", "second");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = web.answer();
        // The answer text must already hold the second callback and 1203 before any time passes.
        assertTrue(answer, answer.contains("second") && answer.contains("1203"));

        // Ten seconds of looper time runs the delayed work the first connect has posted, so its
        // answer can arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        answer = web.answer();
        assertTrue(answer, answer.contains("first"));
        web.close();
    }
}
