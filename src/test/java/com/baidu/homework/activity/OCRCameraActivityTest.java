/*
 * Tests the OCR camera screen under Robolectric against a loopback host that answers the identify
 * path with an account and password and every other path with an empty object. One test starts the
 * camera from a web page's OCRScan action, feeds it a picked file through onActivityResult with
 * request code 101, and relays the camera's result back to the page to read the callback script.
 * Another writes a capture file and calls onPictureTaken2 directly to check the new size of the
 * saved picture. A third checks that a pick which cannot be read neither shows the loading view
 * nor sends the earlier capture.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.camera.CaptureSource;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.lib_book_bag.R;
import com.baidu.homework.view.OCRViewfinderView;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A page's OCRScan opens the OCR camera; the photo goes to the server, whose account comes back
 * to the page. A taken photo is cut to the viewfinder's frame and turned before it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OCRCameraActivityTest {
    private static final String IDENTIFY = "/ibfront/activate/text/identifyv2";
    /**
     * A fresh host is made before each test and stopped after it.
     */
    private LoopbackHost host;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        host = new LoopbackHost(path -> IDENTIFY.equals(path) ? "{\"info\":{\"account\":\"A123\",\"pwd\":\"p9\"}}" : "{}");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void pageScanSendsThePhotoAndGetsTheAccountBack() throws Exception {
        OpenedWebPage web = OpenedWebPage.open("https://www.syronix.com/static/register.html");
        LiveCacheHybridActivity page = web.page;

        // The third argument is the callback name, and the page's answer is later expected as a
        // window.cb call.
        page.getWebView().handleAction("OCRScan", "{}", "cb");
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(OCRCameraActivity.class.getName(), open.intent.getComponent().getClassName());
        // The camera is built from the intent the page started, so it carries the page's extras.
        ActivityController<OCRCameraActivity> cameraController = Robolectric.buildActivity(OCRCameraActivity.class, open.intent).setup();
        OCRCameraActivity camera = cameraController.get();

        File picked = File.createTempFile("card", ".jpg");
        writeJpeg(picked, 300, 200);
        // Calls onActivityResult directly with request code 101 and the file's URI, in place of
        // going through a real picker.
        camera.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // settle returns once the camera is finishing or after its 400 rounds; the assertions
        // below then tell the two cases apart.
        settle(camera::isFinishing);

        assertTrue(host.paths.toString(), host.paths.contains(IDENTIFY));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The page only learns the camera's result under its request intent, so the result is
        // relayed by hand and the looper is idled so the callback script runs.
        shadowOf(page).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String answer = web.answer();
        // Code 0 together with the account A123 from the host's reply shows that the server's
        // answer reached the page.
        assertTrue(answer, answer.contains("window.cb({\"code\":0") && answer.contains("A123"));

        cameraController.close();
        web.close();
    }

    @Test
    public void takenPhotoIsCutToTheFrameAndTurned() throws Exception {
        ActivityController<OCRCameraActivity> controller = Robolectric.buildActivity(OCRCameraActivity.class,
                OCRCameraActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), true)).setup();
        OCRCameraActivity camera = controller.get();
        // The preview and the viewfinder get the same 400 x 600 size as the photo written below;
        // the expected frame in the check is worked out from these sizes.
        camera.cameraPreview.setLayoutParams(new FrameLayout.LayoutParams(400, 600));
        ((OCRViewfinderView) camera.findViewById(R.id.viewfinder_content)).setSurfaceViewSize(400, 600);
        File photo = OCRCameraActivity.getCaptureFile(CaptureSource.WEBVIEW);
        writeJpeg(photo, 400, 600);

        // Called directly, so the file written at the WEBVIEW capture path is the one that is cut
        // and turned.
        camera.onPictureTaken2();

        // The frame is 320 x 201 at (40, 199) of the 400 x 600 picture; turned by 90 degrees.
        Point size = BitmapUtil.getImageSize(photo.getPath());
        // A 90-degree turn swaps the sides, so the 320-wide, 201-high frame is saved as 201 x 320.
        assertEquals(new Point(201, 320), size);
        // The cut picture is sent afterwards, so the test waits for the identify path.
        settle(() -> host.paths.contains(IDENTIFY));
        assertTrue(host.paths.toString(), host.paths.contains(IDENTIFY));
        controller.close();
    }

    @Test
    public void unreadablePickSendsNoEarlierPhoto() throws Exception {
        ActivityController<OCRCameraActivity> controller = Robolectric.buildActivity(OCRCameraActivity.class,
                OCRCameraActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), true)).setup();
        OCRCameraActivity camera = controller.get();
        // A capture already sits at the capture path, so the test can show it is not sent in place
        // of the failed pick.
        writeJpeg(OCRCameraActivity.getCaptureFile(CaptureSource.WEBVIEW), 400, 600);
        // Creating and then deleting a temp file gives a unique path that does not exist.
        File gone = File.createTempFile("gone", ".jpg");
        gone.delete();

        camera.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        shadowOf(Looper.getMainLooper()).idle();

        // A loading view that is not visible shows the camera never began handling the pick.
        assertNotEquals(View.VISIBLE, camera.findViewById(R.id.ocr_loading_la).getVisibility());
        assertFalse(host.paths.toString(), host.paths.contains(IDENTIFY));
        controller.close();
    }

    /**
     * Writes a blank width x height JPEG at quality 90; only its size matters to these tests.
     */
    private static void writeJpeg(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the screens until the check holds, for up to 10 s. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper's clock 100 ms and sleeps 25 ms of real time for background
        // threads, so 400 rounds give about 40 s of looper time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }
}
