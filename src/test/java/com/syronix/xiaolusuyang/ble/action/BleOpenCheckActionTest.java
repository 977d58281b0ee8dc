/*
 * Opens a page, grants the Bluetooth and location permissions, disables the default adapter and
 * sends lxble_checkBLEState with open set to 1. The page must then start an ACTION_REQUEST_ENABLE
 * activity for a result. The test returns RESULT_OK for that same intent and, after the looper
 * idles, expects status 0 in the page's answer.
 */
package com.syronix.xiaolusuyang.ble.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A page's lxble_checkBLEState with open=1 asks to turn Bluetooth on; once the user does, the page gets 0. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BleOpenCheckActionTest {
    @Test
    public void turningBluetoothOnAnswersThePageZero() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        // All five permissions are granted first, so the adapter being off is the only condition
        // the action has to deal with.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The adapter is turned off so that open=1 has something to ask for.
        BluetoothAdapter.getDefaultAdapter().disable();

        web.send("lxble_checkBLEState", "{\"open\":1}");
        // The enable prompt must be the next activity the page started for a result.
        ShadowActivity.IntentForResult prompt = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.getAction());
        // receiveResult hands the page the result as if the prompt had returned, using the
        // prompt's own intent so it matches the pending request.
        shadowOf(page).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        String answer = web.answer();
        assertTrue(answer, answer.contains("\"status\":0"));
        web.close();
    }
}
