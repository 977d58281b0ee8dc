/*
 * Drives two upload actions of an opened hybrid page against a loopback host, first with a picture
 * and then with empty params, and checks the script each answer loads. The host answers any path
 * holding "picture" with a pid and every other path with an empty object. The send helper blanks
 * the inner web view before each action, so await cannot match an earlier answer.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's base64 picture goes up with the app's picture upload, and the page gets its pid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PictureUploadActionsTest {
    @Test
    public void pagePictureIsUploadedAndAnEmptyOneIsRefused() throws Exception {
        // A picture path gets pid9 with a 4 by 3 size, wrapped by LoopbackHost in its errNo 0
        // envelope, and the page's answers below carry these values.
        LoopbackHost host = new LoopbackHost(path -> path.contains("picture") ? "{\"pid\":\"pid9\",\"width\":4,\"height\":3}" : "{}");
        OpenedWebPage web = OpenedWebPage.open();

        String picture = "{\"imgBaseString\":\"data:image/png;base64,iVBORw0KGgo=\"}";
        assertTrue(send(web, "app_zyb_uploadImage", picture, "pid9").contains("window.cb({\"status\":0,\"pid\":\"pid9\",\"width\":4,\"height\":3})"));
        assertTrue(send(web, "uploadPhotoToCDN", picture, "{\"errorTips\":\"\",\"data\":\"pid9\"}").contains("window.cb({\"errorTips\":\"\",\"data\":\"pid9\"})"));
        // host.paths is the failure message, so a failure shows every path the app asked for.
        assertTrue(host.paths.toString(), host.paths.contains("/napi/picture/upload"));

        // With no imgBaseString the action answers status -1, so "-1" is the text that ends the
        // wait.
        assertTrue(send(web, "app_zyb_uploadImage", "{}", "-1").contains("window.cb({\"status\":-1})"));
        assertTrue(send(web, "uploadPhotoToCDN", "{}", "failed").contains("\"data\":\"\""));
        web.close();
        host.stop();
    }

    /** Sends the action and waits for an answer holding the given text; gives the last answer. */
    private static String send(OpenedWebPage web, String action, String params, String expected) throws Exception {
        ((WebView) web.page.getWebView().getChildAt(0)).loadUrl("about:blank");
        // The about:blank loaded just before means answer() no longer holds the previous action's
        // script, so await waits for this action's answer.
        web.send(action, params);
        return web.await(expected);
    }
}
