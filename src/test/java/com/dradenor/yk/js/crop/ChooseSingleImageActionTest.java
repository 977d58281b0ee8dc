package com.dradenor.yk.js.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yk.js.R;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A hybrid page asks for one image: the album opens, the chosen picture is cropped, and the page gets the saved file's localId. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ChooseSingleImageActionTest {
    @Test
    public void pageChoosesCropsAndGetsTheLocalId() throws Exception {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<LiveCacheHybridActivity> page = Robolectric.buildActivity(LiveCacheHybridActivity.class, started).setup();
        LiveCacheHybridActivity activity = page.get();
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "album.app";
        album.activityInfo.name = "album.app.Pick";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*"), album);

        CacheHybridWebView webView = activity.getWebView();
        webView.handleAction("sy_chooseSingleImage", "{\"maxWidth\":320,\"fileType\":\"png\",\"compression\":1}", "onImage");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(66601, pick.requestCode);

        File picture = new File(activity.getCacheDir(), "chosen.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the picture loads on a background thread while the loading frame shows
        for (int i = 0; i < 100 && activity.findViewById(R.id.frameLoading).isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.btnComplete).performClick();
        WebView shown = (WebView) webView.getChildAt(0);
        String answer = null;
        for (int i = 0; i < 200 && (answer == null || !answer.contains("onImage")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            answer = shadowOf(shown).getLastLoadedUrl();
        }
        assertTrue(answer, answer.contains("\"localId\""));
        String localId = answer.replaceAll(".*\"localId\":\"([^\"]+)\".*", "$1");
        assertTrue(FileSchemeUtil.INSTANCE.localId2File(localId).length() > 0);
        page.close();
        from.close();
    }
}
