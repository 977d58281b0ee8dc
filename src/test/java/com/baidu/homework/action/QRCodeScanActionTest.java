package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.StartedForResult;
import com.syronix.airclass.ShadowMMKV;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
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
        shadowOf(scanner.get()).setCallingActivity(page.getComponentName());
        scanner.setup();
        // what the camera's decoder hands the scanning page
        scanner.get().handleDecode(new Result("BOOK-42", null, null, BarcodeFormat.QR_CODE), 0);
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
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // the home tab's scan button starts the scanner as a plain page
        ActivityController<ScanCodeActivity> scanner = Robolectric.buildActivity(ScanCodeActivity.class, new Intent(app, ScanCodeActivity.class)).setup();
        try {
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
}
