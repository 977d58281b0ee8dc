/*
 * Calls the liveCameraUpload action on a hybrid web page and plays each step of its result chain
 * by hand. ask() sends the action and captures the activity started for result; the
 * SystemCameraActivity is built from that intent, its picker result is fed in, and the album's own
 * result is passed back to the page. Answers to the page are read as the WebView's last loaded
 * URL, which holds the window.cb call. The CameraUploadService's lastClickTime is reset before
 * each request because the service outlives a test.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.RefusedPermission;
import com.baidu.homework.base.StartedForResult;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.router.service.live.CameraUploadService;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.services.provider.ServiceProvider;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** A page's liveCameraUpload: a picture from the album is uploaded and its pid goes back to the page; a refused camera answers status -1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveCameraUploadActionTest {
    @Test
    public void albumPictureIsUploadedAndThePageGetsItsPid() throws Exception {
        LaunchInitializer.initialize();
        // Paths containing picture get a pid and the picture's size; every other path gets an
        // empty object.
        LoopbackHost host = new LoopbackHost(path -> path.contains("picture") ? "{\"pid\":\"pid7\",\"width\":300,\"height\":200}" : "{}");
        LiveCacheHybridActivity page = openPage();
        ShadowActivity.IntentForResult albumRequest = ask(page);
        // The page's request for result must open the album activity.
        assertEquals(SystemCameraActivity.class.getName(), albumRequest.intent.getComponent().getClassName());

        ActivityController<SystemCameraActivity> album = Robolectric.buildActivity(SystemCameraActivity.class, albumRequest.intent).setup();
        // The album screen in turn starts a picker for result; its intent is needed to deliver the
        // picture back to it.
        Intent picker = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        // A real 300 by 200 PNG in the page's cache dir, so the album has a readable picture
        // behind its file URI.
        File picture = new File(page.getCacheDir(), "question.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker returns the file URI to the album, which then sets its own result.
        shadowOf(album.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Hands the album's result code and data back to the page as the answer to its request, as
        // finishing the album would on a device.
        shadowOf(page).receiveResult(albumRequest.intent, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());
        // Up to 400 polls of 25 ms, about 10 s, for the upload's pid to reach the page.
        for (int i = 0; i < 400 && !answer(page).contains("pid7"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(host.paths.toString(), host.paths.contains("/napi/picture/upload"));
        // The page gets the upload reply's body unchanged as the argument to its cb callback.
        assertTrue(answer(page), answer(page).contains("window.cb({\"pid\":\"pid7\",\"width\":300,\"height\":200})"));
        album.close();
        host.stop();
    }

    @Test
    public void leavingTheAlbumAnswersStatusMinusOne() throws Exception {
        LaunchInitializer.initialize();
        LiveCacheHybridActivity page = openPage();
        ShadowActivity.IntentForResult albumRequest = ask(page);

        // A cancelled album with no data makes the page answer status -1.
        shadowOf(page).receiveResult(albumRequest.intent, Activity.RESULT_CANCELED, null);
        assertTrue(answer(page), await(page, "window.cb({\"status\":-1})"));
    }

    @Test
    public void cancellingTheUploadAnswersStatusMinusOne() throws Exception {
        LaunchInitializer.initialize();
        LoopbackHost host = new LoopbackHost(path -> "{\"pid\":\"pid7\",\"width\":300,\"height\":200}");
        // Kept as an OpenedWebPage, unlike openPage(), so the page can be closed at the end.
        OpenedWebPage web = OpenedWebPage.open();
        ShadowActivity.IntentForResult albumRequest = ask(web.page);
        ActivityController<SystemCameraActivity> album = Robolectric.buildActivity(SystemCameraActivity.class, albumRequest.intent).setup();
        Intent picker = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        File picture = new File(web.page.getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(album.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(web.page).receiveResult(albumRequest.intent, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());

        // the user backs out of the sending dialog before the upload answers
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(answer(web.page), await(web.page, "window.cb({\"status\":-1})"));
        album.close();
        web.close();
        host.stop();
    }

    @Test
    public void refusingTheCameraAnswersStatusMinusOne() throws Exception {
        // The property is set only for this test and cleared in finally, so it does not carry into
        // other tests.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            LaunchInitializer.initialize();
            OpenedWebPage web = OpenedWebPage.open();
            ReflectionHelpers.setField(ServiceProvider.getService(CameraUploadService.class), "lastClickTime", 0L);
            web.page.getApplication().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            // Camera permission is not granted here, unlike in ask(), so the action has to ask for
            // it.
            web.page.getWebView().handleAction("liveCameraUpload", "{\"type\":2,\"noNeedCut\":1}", "cb");
            shadowOf(Looper.getMainLooper()).idle();
            // The permission request is refused, after which the page must get status -1.
            ActivityController<BridgeActivity> ask = RefusedPermission.refuse(web.page.getApplication());
            assertTrue(answer(web.page), await(web.page, "window.cb({\"status\":-1})"));
            // The permission page may already have finished; it is closed only if not destroyed.
            if (!ask.get().isDestroyed()) {
                ask.close();
            }
            web.close();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** Opens a web page through the app's link to its hybrid page. */
    private static LiveCacheHybridActivity openPage() throws Exception {
        return OpenedWebPage.open().page;
    }

    /** The page asks for an album picture with camera permission held; gives the album request. */
    private static ShadowActivity.IntentForResult ask(LiveCacheHybridActivity page) throws Exception {
        // the camera service takes one request per 1.2 s of the test clock, which starts anew in each
        // test, while the service and its last request outlive the test
        ReflectionHelpers.setField(ServiceProvider.getService(CameraUploadService.class), "lastClickTime", 0L);
        // the manifest's application theme, which the app context has on a device (the permission request's wait dialog needs it)
        page.getApplication().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        // With camera permission held, the action goes on to the album request.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.getWebView().handleAction("liveCameraUpload", "{\"type\":2,\"noNeedCut\":1}", "cb");
        return StartedForResult.await(page);
    }

    /** Waits up to 10 s for the page's answer to hold the text, as the answers go through the page's main thread. */
    private static boolean await(LiveCacheHybridActivity page, String expected) throws InterruptedException {
        for (int i = 0; i < 400 && !answer(page).contains(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked again after the loop, so a match on the last poll still counts.
        return answer(page).contains(expected);
    }

    private static String answer(LiveCacheHybridActivity page) {
        // The Android WebView is the page's web view's first child; String.valueOf turns a missing
        // URL into the text null, so contains checks fail rather than throw.
        return String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
    }
}
