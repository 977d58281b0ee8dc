/*
 * Drives the single-image action end to end on a Robolectric hybrid page. Each test opens the page
 * with a fake album app registered, calls the action through the web view as a script would, and
 * feeds a real picture file back as the album's activity result. The answer is read as the
 * `javascript:` URL the inner WebView last loaded. The crop screen decodes on a background thread,
 * so tests alternate short sleeps with main-looper idles in bounded loops instead of idling once.
 * The last test reads the input the crop singleton's manager was given.
 */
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
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.dradenor.yk.js.R;
import com.dradenor.yk.js.crop.entity.CropInfo;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A hybrid page asks for one image: the album opens, the chosen picture is cropped, and the page gets the saved file's localId. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ChooseSingleImageActionTest {
    @Test
    public void pageChoosesCropsAndGetsTheLocalId() throws Exception {
        LiveCacheHybridActivity activity = openPage();
        CacheHybridWebView webView = activity.getWebView();
        // The asserted request code is the one the action starts the album with; the "choose
        // again" step later checks for the same code.
        ShadowActivity.IntentForResult pick = askForImage(webView, "{\"maxWidth\":320,\"fileType\":\"png\",\"compression\":1}");
        assertEquals(66601, pick.requestCode);

        // A real 400x300 PNG is written to the cache folder, so the crop screen decodes an actual
        // file through a `file:` Uri rather than an empty stream.
        File picture = new File(activity.getCacheDir(), "chosen.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the picture's Uri to the activity as the answer to the album
        // intent it started, which is what hands the picture to the crop screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the picture loads on a background thread while the loading frame shows
        for (int i = 0; i < 500 && activity.findViewById(R.id.frameLoading).isShown(); i++) {
            // The sleep gives the decoding thread time; the idle then runs whatever it posted to
            // the main thread. The loop is bounded at 500 × 20 ms, about 10 s.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // choosing again opens the album again from the same page
        activity.findViewById(R.id.btnChooseAgain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first album intent was already taken off the shadow's list by `askForImage`, so the
        // next one found here can only be the reopened album.
        assertEquals(66601, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // past the buttons' shared click throttle, which reads the wall clock
        Thread.sleep(250);
        // Completing starts the crop and save, which answer the page only after further background
        // work, hence the loop below.
        activity.findViewById(R.id.btnComplete).performClick();
        String answer = null;
        // `idleFor` also moves the main looper's clock 50 ms each pass, so delayed posts run, not
        // only those already due. The wait is bounded at about 10 s.
        for (int i = 0; i < 500 && (answer == null || !answer.contains("localId")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            answer = lastAnswer(webView);
        }
        assertTrue(answer, answer.contains("\"localId\""));
        // The regex keeps only the `localId` string value; the assertion above guarantees the key
        // is present, so the whole answer is not returned unchanged.
        String localId = answer.replaceAll(".*\"localId\":\"([^\"]+)\".*", "$1");
        // The localId must resolve back to a file that has bytes, so the crop was actually written
        // out.
        assertTrue(FileSchemeUtil.INSTANCE.localId2File(localId).length() > 0);
    }

    @Test
    public void theEdgeOfAThinPictureIsDragged() throws Exception {
        LiveCacheHybridActivity activity = openPage();
        ShadowActivity.IntentForResult pick = askForImage(activity.getWebView(), "{\"maxWidth\":320,\"fileType\":\"png\",\"compression\":1}");
        File picture = new File(activity.getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 100x10 picture: its height of 10 is what makes the crop frame thinner than the
            // smallest crop once the free shape is picked.
            Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 500 && activity.findViewById(R.id.frameLoading).isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // with the free shape, a finger on the crop frame's top edge, which is thinner than the
        // smallest crop, moves up
        activity.findViewById(R.id.yk_crop_rb_diy).performClick();
        View crop = activity.findViewById(R.id.cropView);
        // The touch starts at the crop view's centre. With so thin a picture, the centre lies on
        // the frame's top edge, as the comment above describes.
        float x = crop.getWidth() / 2f;
        float y = crop.getHeight() / 2f;
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move goes 100 px up from the start. The assertion is only that the view consumes the
        // move event; the frame's new size is not checked.
        assertTrue(crop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y - 100, 0)));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    @Test
    public void badParamsAreRefusedAndALeftAlbumIsACancel() throws Exception {
        LiveCacheHybridActivity activity = openPage();
        CacheHybridWebView webView = activity.getWebView();
        // A `gif` file type is refused: the page's answer carries code 400.
        webView.handleAction("sy_chooseSingleImage", "{\"maxWidth\":320,\"fileType\":\"gif\",\"compression\":1}", "onImage");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastAnswer(webView), lastAnswer(webView).contains("\"code\":400"));

        ShadowActivity.IntentForResult pick = askForImage(webView, "{\"maxWidth\":320,\"fileType\":\"jpeg\",\"compression\":0.8}");
        // A canceled album with no data Intent is answered to the page with code -999.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastAnswer(webView), lastAnswer(webView).contains("\"code\":-999"));
    }

    @Test
    public void aPageThatLeavesOutTheOptionsGetsTheDefaults() throws Exception {
        LiveCacheHybridActivity activity = openPage();
        // Empty options still open the album with the same request code.
        ShadowActivity.IntentForResult pick = askForImage(activity.getWebView(), "{}");
        assertEquals(66601, pick.requestCode);
        File picture = new File(activity.getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        // the crop screen takes the defaults of the options left out
        CropInfo info = CropInstance.getInstance().getManager().getInputInfo();
        assertEquals("jpeg", info.getFileType());
        // A delta of 0 demands exactly 1.0 for the default compression.
        assertEquals(1.0f, info.getCompression(), 0f);
    }

    /** Opens a web page through the app's link to its hybrid page, with an album app on the device. */
    private static LiveCacheHybridActivity openPage() throws Exception {
        // `OpenedWebPage.open()` gives back a holder whose `page` field is the hybrid activity
        // already showing the web page.
        LiveCacheHybridActivity activity = OpenedWebPage.open().page;
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "album.app";
        album.activityInfo.name = "album.app.Pick";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*"), album);
        return activity;
    }

    /** The page calls the action as its script would; gives the album request that it made. */
    private static ShadowActivity.IntentForResult askForImage(CacheHybridWebView webView, String params) {
        // `onImage` is the callback name the action's answer is addressed to in the loaded script.
        webView.handleAction("sy_chooseSingleImage", params, "onImage");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's shadow returns null here if the action started no activity for a result.
        return shadowOf((Activity) webView.getContext()).getNextStartedActivityForResult();
    }

    private static String lastAnswer(CacheHybridWebView webView) {
        // The hybrid view's first child is the system WebView, and the last URL it loaded is the
        // answer script.
        return shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl();
    }
}
