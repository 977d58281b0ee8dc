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

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A page's liveCameraUpload: a picture from the album is uploaded and its pid goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveCameraUploadActionTest {
    @Test
    public void albumPictureIsUploadedAndThePageGetsItsPid() throws Exception {
        LaunchInitializer.initialize();
        LoopbackHost host = new LoopbackHost(path -> path.contains("picture") ? "{\"pid\":\"pid7\",\"width\":300,\"height\":200}" : "{}");
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        HybridWebView web = new HybridWebView(page.get());
        page.get().setContentView(web);
        WebAction action = ask(page.get(), web);
        ShadowActivity.IntentForResult albumRequest = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(SystemCameraActivity.class.getName(), albumRequest.intent.getComponent().getClassName());

        ActivityController<SystemCameraActivity> album = Robolectric.buildActivity(SystemCameraActivity.class, albumRequest.intent).setup();
        Intent picker = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        File picture = new File(page.get().getCacheDir(), "question.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(album.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        action.onActivityResult(page.get(), null, albumRequest.requestCode, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());
        for (int i = 0; i < 40 && !loaded(web).contains("pid7"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(host.paths.toString(), host.paths.contains("/napi/picture/upload"));
        assertTrue(loaded(web), loaded(web).contains("window.cb({\"pid\":\"pid7\",\"width\":300,\"height\":200})"));
        album.close();
        page.close();
        host.stop();
    }

    @Test
    public void leavingTheAlbumAnswersStatusMinusOne() throws Exception {
        LaunchInitializer.initialize();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        HybridWebView web = new HybridWebView(page.get());
        page.get().setContentView(web);
        WebAction action = ask(page.get(), web);
        ShadowActivity.IntentForResult albumRequest = shadowOf(page.get()).getNextStartedActivityForResult();

        action.onActivityResult(page.get(), null, albumRequest.requestCode, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded(web), loaded(web).contains("window.cb({\"status\":-1})"));
        page.close();
    }

    /** The page asks for an album picture with camera permission held; the camera service takes one request per 1.2 s. */
    private static WebAction ask(Activity page, HybridWebView web) throws Exception {
        Thread.sleep(1200);
        // the manifest's application theme, which the app context has on a device (the permission request's wait dialog needs it)
        page.getApplication().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebAction action = HybridActionManager.getInstance().getWebAction(null, "liveCameraUpload");
        action.onAction(page, new JSONObject().put("type", 2).put("noNeedCut", 1), new HybridWebView.AdInfo("cb", web));
        shadowOf(Looper.getMainLooper()).idle();
        return action;
    }

    private static String loaded(HybridWebView web) {
        return String.valueOf(shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());
    }
}
