package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A page's base64 picture goes up with the app's picture upload, and the page gets its pid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PictureUploadActionsTest {
    @Test
    public void pagePictureIsUploadedAndAnEmptyOneIsRefused() throws Exception {
        LaunchInitializer.initialize();
        LoopbackHost host = new LoopbackHost(path -> path.contains("picture") ? "{\"pid\":\"pid9\",\"width\":4,\"height\":3}" : "{}");
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                shadowOf(from.get()).getNextStartedActivity()).setup();
        LiveCacheHybridActivity page = controller.get();

        String picture = "{\"imgBaseString\":\"data:image/png;base64,iVBORw0KGgo=\"}";
        assertTrue(send(page, "app_zyb_uploadImage", picture, "pid9").contains("window.cb({\"status\":0,\"pid\":\"pid9\",\"width\":4,\"height\":3})"));
        assertTrue(send(page, "uploadPhotoToCDN", picture, "{\"errorTips\":\"\",\"data\":\"pid9\"}").contains("window.cb({\"errorTips\":\"\",\"data\":\"pid9\"})"));
        assertTrue(host.paths.toString(), host.paths.contains("/napi/picture/upload"));

        assertTrue(send(page, "app_zyb_uploadImage", "{}", "-1").contains("window.cb({\"status\":-1})"));
        assertTrue(send(page, "uploadPhotoToCDN", "{}", "failed").contains("\"data\":\"\""));
        controller.close();
        from.close();
        host.stop();
    }

    /** Sends the action and waits for an answer holding the given text; gives the last answer. */
    private static String send(LiveCacheHybridActivity page, String action, String params, String expected) throws Exception {
        WebView web = (WebView) page.getWebView().getChildAt(0);
        web.loadUrl("about:blank");
        page.getWebView().handleAction(action, params, "cb");
        String answer = "";
        for (int i = 0; i < 80 && !answer.contains(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            answer = String.valueOf(shadowOf(web).getLastLoadedUrl());
        }
        return answer;
    }
}
