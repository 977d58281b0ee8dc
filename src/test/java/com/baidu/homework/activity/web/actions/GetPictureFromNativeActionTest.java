package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.ShownText;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A page's getPictureFromNative: the album's answer comes back to the action, and leaving it or refusing the camera tells the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GetPictureFromNativeActionTest {
    @Test
    public void leavingTheAlbumReachesTheActionAndThePageGetsStatusMinusOne() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        page.getApplication().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        web.send("getPictureFromNative", "{\"channel\":2}");
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        String answer = web.answer();
        assertTrue(answer, answer.contains("window.cb({\"status\":-1,\"pid\":\"\"})"));
        web.close();
    }

    @Test
    public void refusingTheCameraTellsThePageStatusMinusOne() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            OpenedWebPage web = OpenedWebPage.open();
            Application app = web.page.getApplication();
            app.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);

            web.send("getPictureFromNative", "{\"channel\":2}");
            ShownText.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许").performClick();
            Intent bridge = null;
            for (int i = 0; i < 400 && bridge == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                bridge = shadowOf(app).getNextStartedActivity();
                Thread.sleep(25);
            }
            ActivityController<BridgeActivity> ask = Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
            ShadowActivity.PermissionsRequest request = shadowOf(ask.get()).getLastRequestedPermission();
            ask.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

            String answer = web.await("status");
            assertTrue(answer, answer.contains("window.cb({\"status\":-1,\"pid\":\"\"})"));
            if (!ask.get().isDestroyed()) {
                ask.close();
            }
            web.close();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }
}
