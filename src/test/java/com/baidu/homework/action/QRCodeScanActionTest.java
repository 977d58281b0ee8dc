/*
 * Tests the scanning page both as a page started for a result by a hybrid page's QRCodeScan action
 * and as a plain page. Cancelling returns -999 to the hybrid page, and a decoded text returns code
 * 0 with that text as its content. Without a network, each decode shows the same toast. This holds
 * whether the decode is repeated or read from a camera preview frame on a landscape pad.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.StartedForResult;
import com.syronix.airclass.ShadowMMKV;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dradenor.lib_qrcode.R;
import com.syronix.yike.scan.camera.CameraHelper;
import com.syronix.yike.scan.activity.ScanCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** A page's QRCodeScan opens the app's scanning page, which hands the scanned text back to the page; leaving it tells the page -999. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QRCodeScanActionTest {
    @Test
    public void scannerOpensAndLeavingItAnswersTheCancelCode() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        web.send("QRCodeScan", "{\"sampleType\":\"book\"}");
        ShadowActivity.IntentForResult scan = StartedForResult.await(page);
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(10199, scan.requestCode);
        // Returning RESULT_CANCELED with no data is how leaving the scanner looks to the page;
        // idling lets the answer reach the page.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        String answer = web.answer();
        assertTrue(answer, answer.contains("window.cb({\"code\":-999"));
        web.close();
    }

    @Test
    public void scannedTextReachesThePage() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        web.send("QRCodeScan", "{\"sampleType\":\"book\"}");
        ShadowActivity.IntentForResult scan = StartedForResult.await(page);

        ActivityController<ScanCodeActivity> scanner = Robolectric.buildActivity(ScanCodeActivity.class, scan.intent);
        // The calling activity is set before setup, so the scanner is already started for the
        // page's result when its lifecycle runs.
        shadowOf(scanner.get()).setCallingActivity(page.getComponentName());
        scanner.setup();
        // what the camera's decoder hands the scanning page
        scanner.get().handleDecode(new Result("BOOK-42", null, null, BarcodeFormat.QR_CODE), 0);
        // A decode finishes the scanner; its result code and intent are then handed to the page by
        // hand, as the system would do on return.
        assertTrue(scanner.get().isFinishing());
        Intent result = shadowOf(scanner.get()).getResultIntent();
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner.get()).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();

        String answer = web.answer();
        assertTrue(answer, answer.contains("window.cb({\"code\":0") && answer.contains("\"content\":\"BOOK-42\""));
        scanner.close();
        web.close();
    }

    @Test
    public void aScanWithoutNetworkLeavesTheScannerReadyForTheNextOne() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With no active network, a decode ends in the toast that the assertions check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // the home tab's scan button starts the scanner as a plain page
        ActivityController<ScanCodeActivity> scanner = Robolectric.buildActivity(ScanCodeActivity.class, new Intent(app, ScanCodeActivity.class)).setup();
        try {
            // Two rounds check that the first decode leaves the scanner able to take a second; the
            // toast is reset each round, so the assertion sees only that round's toast.
            for (int i = 0; i < 2; i++) {
                ShadowToast.reset();
                scanner.get().handleDecode(new Result("CLASS-7", null, null, BarcodeFormat.QR_CODE), 0);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            scanner.close();
        }
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aPadHeldAcrossReadsTheCodeInsideItsFrame() throws Exception {
        // the launch tasks run again, so that pad or phone is read from this test's app, and the
        // camera helper, which lives as long as the app, is made anew with it
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        ReflectionHelpers.setStaticField(CameraHelper.class, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<ScanCodeActivity> scanner = Robolectric.buildActivity(ScanCodeActivity.class, new Intent(app, ScanCodeActivity.class)).setup();
        try {
            // the camera's surface is ready
            scanner.get().surfaceCreated(((SurfaceView) scanner.get().findViewById(R.id.scanner_view)).getHolder());
            Camera camera = CameraHelper.getInstance().getCamera();
            // The frame is sized from the camera's own preview size, so the scanner reads it with
            // the layout it expects.
            Camera.Size size = camera.getParameters().getPreviewSize();
            // a white preview frame with a QR code, two pixels a module, at its middle
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(frame, (byte) 0xFF);
            // With width and height 0 and no margin, the writer returns the code at one pixel a
            // module, so its width is counted in modules.
            BitMatrix code = new QRCodeWriter().encode("CLASS-8", BarcodeFormat.QR_CODE, 0, 0, Collections.singletonMap(EncodeHintType.MARGIN, 0));
            // Subtracting the width once, not twice, centres the doubled drawing: a 21-module code
            // is drawn 42 pixels wide, from width/2 - 21 to width/2 + 21.
            int left = size.width / 2 - code.getWidth(), top = size.height / 2 - code.getHeight();
            for (int y = 0; y < code.getHeight() * 2; y++) {
                for (int x = 0; x < code.getWidth() * 2; x++) {
                    if (code.get(x / 2, y / 2)) {
                        // Each module becomes a 2 by 2 block of black brightness bytes, set in row
                        // top + y of the plane.
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
            ShadowToast.reset();
            // The frame goes in through the camera's preview callback, the way a live preview
            // would hand it to the scanner.
            shadowOf(camera).invokePreviewCallback(frame);
            // Decoding has not finished when the callback returns, so the loop waits up to 50
            // rounds of 100 ms, five seconds in all, idling the main looper each round so that a
            // posted toast can show.
            for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The toast shows that the code inside the frame was read and passed on.
            assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            scanner.close();
            // The helper is cleared again so that later tests do not get this test's camera.
            ReflectionHelpers.setStaticField(CameraHelper.class, "instance", null);
        }
    }
}
