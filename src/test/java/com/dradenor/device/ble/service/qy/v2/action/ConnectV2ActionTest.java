/*
 * Opens a bare web page through OpenedWebPage, grants the Bluetooth and location permissions, and
 * enables the shadow adapter. It then sends bleXBV2_connect twice and reads the state from
 * bleXBV2_getConnectStatus. send returns the action's answer as a string, so the status is checked
 * straight after the two connects. Before the page closes, the looper is run forward thirty
 * seconds so the pending scan is over first.
 */
package com.dradenor.device.ble.service.qy.v2.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A page's second bleXBV2_connect while the first one scans leaves the state connecting (1203). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ConnectV2ActionTest {
    @Test
    public void aSecondConnectDuringTheScanKeepsTheStateConnecting() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        shadowOf(web.page.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Enabling the shadow adapter keeps the connect actions from stopping at a
        // disabled-adapter check before the scan starts.
        BluetoothAdapter.getDefaultAdapter().enable();

        web.send("bleXBV2_connect", "{}");
        web.send("bleXBV2_connect", "{}");
        String answer = web.send("bleXBV2_getConnectStatus", "{}");
        assertTrue(answer, answer.contains("\"status\":1203"));

        // the shared manager outlives the test: the scan runs out before the page closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        web.close();
    }
}
