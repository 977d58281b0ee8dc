package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;

/** A page's getPictureFromNative: the album's answer comes back to the action, and leaving it tells the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GetPictureFromNativeActionTest {
    @Test
    public void leavingTheAlbumReachesTheActionAndThePageGetsStatusMinusOne() throws Exception {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();
        page.getApplication().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        page.getWebView().handleAction("getPictureFromNative", "{\"channel\":2}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        String answer = String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
        assertTrue(answer, answer.contains("window.cb({\"status\":-1,\"pid\":\"\"})"));
        controller.close();
        from.close();
    }
}
