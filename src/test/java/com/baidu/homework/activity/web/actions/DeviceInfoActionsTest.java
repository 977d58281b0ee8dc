/*
 * Opens a web page under sw600dp with MMKV shadowed, sends three actions through it and reads each
 * answer from the page's JavaScript callback. Network status is 1 with the default connection, and
 * 0 with networkid 0 once the active network is cleared. The device type is 1 at this width. The
 * safe-area top equals the status bar height in dp when density 1 is passed, and in px when no
 * density is given.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page asks for the network, the kind of device and the screen's safe area. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, qualifiers = "sw600dp")
public class DeviceInfoActionsTest {
    @Test
    public void pageIsToldTheNetworkTheDeviceTypeAndTheSafeArea() throws Exception {
        BaseApplication.HAS_INIT = false;
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;

        assertEquals(1, ask(web, "liveCheckNetWork", "{}").getInt("network_status"));
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Once the active network info is cleared, the action must report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        JSONObject offline = ask(web, "liveCheckNetWork", "{}");
        assertEquals(0, offline.getInt("network_status"));
        assertEquals(0, offline.getInt("networkid"));

        // The answer 1 here is given under the class's sw600dp qualifier.
        assertEquals(1, ask(web, "liveGetCurrentDeviceType", "{}").getInt("type"));

        JSONObject insets = ask(web, "ui_safeAreaInsets", "{\"density\":1}");
        // A zero status bar would let both equality checks below pass trivially, so the top inset
        // must be positive first.
        assertTrue(insets.getInt("top") > 0);
        assertEquals(ScreenUtil.pxToDp(ScreenUtil.getStatusBarHeight(page)), insets.getInt("top"));
        assertEquals(ScreenUtil.getStatusBarHeight(page), ask(web, "ui_safeAreaInsets", "{}").getInt("top"));
        web.close();
    }

    /** Sends the action from the page and gives the answer that the page's callback got. */
    private static JSONObject ask(OpenedWebPage web, String action, String params) throws Exception {
        String js = web.send(action, params);
        // Cuts out the JSON between "window.cb(" and the last ")}"; for example,
        // …window.cb({"type":1})} yields {"type":1}.
        return new JSONObject(js.substring(js.indexOf("window.cb(") + "window.cb(".length(), js.lastIndexOf(")}")));
    }
}
