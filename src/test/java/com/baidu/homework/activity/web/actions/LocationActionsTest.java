/*
 * Feeds a position through Robolectric's location manager shadow after each of two location
 * actions and checks the page's answer. Coarse location is granted and the network provider
 * enabled before any action. Each action is called with its own name as the callback, so its
 * answer reads window.<action>(...).
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's getLocation and acquireLocation get the device's position from the location service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LocationActionsTest {
    @Test
    public void pageGetsTheNextPositionOfTheDevice() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) page.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // The latitude grows by one per action, 31.25 and then 32.25, so each answer must carry
        // the position simulated after its own call.
        double latitude = 31.25;
        for (String action : new String[]{"getLocation", "acquireLocation"}) {
            page.getWebView().handleAction(action, "{}", action);
            // Lets the action ask for updates before the position is simulated.
            shadowOf(Looper.getMainLooper()).idle();
            Location position = new Location(LocationManager.NETWORK_PROVIDER);
            position.setLatitude(latitude);
            position.setLongitude(121.5);
            position.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(position);
            shadowOf(Looper.getMainLooper()).idle();
            String answer = web.answer();
            // Concatenating the double gives "31.25" and then "32.25", the same text the answer's
            // JSON must hold.
            assertTrue(answer, answer.contains("window." + action + "({\"status\":0,\"latitude\":" + latitude + ",\"longitude\":121.5})"));
            latitude += 1;
        }
        web.close();
    }
}
