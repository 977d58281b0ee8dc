package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A page asks for the network, the kind of device and the screen's safe area. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, qualifiers = "sw600dp")
public class DeviceInfoActionsTest {
    @Test
    public void pageIsToldTheNetworkTheDeviceTypeAndTheSafeArea() throws Exception {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();

        assertEquals(1, ask(page, "liveCheckNetWork", "{}").getInt("network_status"));
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        JSONObject offline = ask(page, "liveCheckNetWork", "{}");
        assertEquals(0, offline.getInt("network_status"));
        assertEquals(0, offline.getInt("networkid"));

        assertEquals(1, ask(page, "liveGetCurrentDeviceType", "{}").getInt("type"));

        JSONObject insets = ask(page, "ui_safeAreaInsets", "{\"density\":1}");
        assertTrue(insets.getInt("top") > 0);
        assertEquals(ScreenUtil.pxToDp(ScreenUtil.getStatusBarHeight(page)), insets.getInt("top"));
        assertEquals(ScreenUtil.getStatusBarHeight(page), ask(page, "ui_safeAreaInsets", "{}").getInt("top"));
        controller.close();
        from.close();
    }

    /** Sends the action from the page and gives the answer that the page's callback got. */
    private static JSONObject ask(LiveCacheHybridActivity page, String action, String params) throws Exception {
        page.getWebView().handleAction(action, params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        String js = String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
        return new JSONObject(js.substring(js.indexOf("window.cb(") + "window.cb(".length(), js.lastIndexOf(")}")));
    }
}
