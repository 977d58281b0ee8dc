package com.baidu.homework.base;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: the user allows the app's explanation dialog, then refuses the system request that follows. */
public final class RefusedPermission {
    private RefusedPermission() {
    }

    /**
     * Taps 允许 on the latest dialog, waits up to 10 s for the permission request screen, refuses
     * every permission it asks for and returns that screen, which the caller closes if still open.
     */
    public static ActivityController<BridgeActivity> refuse(Application app) throws InterruptedException {
        ShownText.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许").performClick();
        Intent bridge = null;
        for (int i = 0; i < 400 && bridge == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bridge = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(bridge);
        ActivityController<BridgeActivity> ask = Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(ask.get()).getLastRequestedPermission();
        ask.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        return ask;
    }
}
