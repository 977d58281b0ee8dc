/*
 * Opens a web page with OpenedWebPage, sends it a QRCodeScan action, and walks the AndPermission
 * flow: accept the in-app dialog, catch the start of BridgeActivity, build it, and read the camera
 * request it makes. Granting the permission and passing the result back must make the page start
 * ScanCodeActivity for a result. Real service binding is switched on for this test only, so the
 * library's bridge service can be bound.
 */
package com.baidu.homework.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.StartedForResult;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.yike.scan.activity.ScanCodeActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A permission request through AndPermission: the library binds its bridge service by its action
 * and opens its bridge screen, which asks the user; the granted answer comes back to the caller.
 * Here a page's QRCodeScan without the camera: "允许" asks, and the scanner opens once granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PermissionBridgeTest {

    /**
     * Removes the system property so that later tests in the same JVM bind services the way
     * Robolectric does by default.
     */
    @After
    public void stopBindingRealServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void pageScanAsksForTheCameraThroughTheBridgeAndOpensTheScannerWhenGranted() throws Exception {
        // Set before anything is initialised, so the library's bind of its bridge service reaches
        // a real service.
        System.setProperty("robolectric.bindRealServices", "true");
        LaunchInitializer.initialize();
        Application app = RuntimeEnvironment.getApplication();
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;

        web.send("QRCodeScan", "{\"sampleType\":\"book\"}");
        // The dialog opened by the scan action is searched for its 允许 button, and the click lets
        // the permission request go on.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许").performClick();

        // The bridge screen starts after asynchronous work, so the application's started
        // activities are polled. Each round idles the main looper, takes the next started intent
        // and sleeps 25 ms, up to 400 rounds.
        Intent bridge = null;
        for (int i = 0; i < 400 && bridge == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bridge = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(bridge);
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        ActivityController<BridgeActivity> ask = Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
        // The last permission request the bridge made; its code and permission names are reused to
        // answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(ask.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // the bridge's own request is logged as a start for a result too; taken here, so that the page's start is read below
        shadowOf(ask.get()).getNextStartedActivityForResult();

        // The shadow grant makes later permission checks pass, and the result call delivers the
        // answer the bridge waits for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ask.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits for the page to start an activity for a result, which must be the scanner.
        ShadowActivity.IntentForResult scan = StartedForResult.await(page);
        assertNotNull(scan);
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The bridge may already have been destroyed after the answer, so it is closed only while
        // it is still alive.
        if (!ask.get().isDestroyed()) {
            ask.close();
        }
        web.close();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text, or null when
     * none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
