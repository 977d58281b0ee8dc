/*
 * Checks the two ways a page's getPictureFromNative action ends with status -1 and an empty pid:
 * the activity it starts for a result is cancelled, or the camera permission is refused. Each test
 * opens its own page and sets an AppCompat theme on the application before sending the action. It
 * then reads the callback the page is answered with.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.RefusedPermission;
import com.baidu.homework.base.StartedForResult;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A page's getPictureFromNative: the album's answer comes back to the action, and leaving it or refusing the camera tells the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GetPictureFromNativeActionTest {
    @Test
    public void leavingTheAlbumReachesTheActionAndThePageGetsStatusMinusOne() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        page.getApplication().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        // With CAMERA granted, the action goes on to start the album for a result, which
        // StartedForResult.await waits for.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        web.send("getPictureFromNative", "{\"channel\":2}");
        ShadowActivity.IntentForResult album = StartedForResult.await(page);
        // A cancelled result with no data is what the page reports as status -1 with an empty pid.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        String answer = web.answer();
        assertTrue(answer, answer.contains("window.cb({\"status\":-1,\"pid\":\"\"})"));
        web.close();
    }

    @Test
    public void refusingTheCameraTellsThePageStatusMinusOne() throws Exception {
        // Robolectric binds real services while this property is set. It is set before the page
        // opens and cleared in finally so later tests run without it.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            OpenedWebPage web = OpenedWebPage.open();
            Application app = web.page.getApplication();
            app.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);

            web.send("getPictureFromNative", "{\"channel\":2}");
            // refuse answers the permission request with a refusal and returns the controller of
            // the permission library's BridgeActivity.
            ActivityController<BridgeActivity> ask = RefusedPermission.refuse(app);

            String answer = web.await("status");
            assertTrue(answer, answer.contains("window.cb({\"status\":-1,\"pid\":\"\"})"));
            // The bridge activity may already be destroyed; it is closed only while it is still
            // alive.
            if (!ask.get().isDestroyed()) {
                ask.close();
            }
            web.close();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }
}
