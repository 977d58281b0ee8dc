/*
 * Tests the update flow that a page starts with loadDataAndShowForceUpgradeView, run against a
 * loopback host that replies on its own thread while dialogs and results arrive through the main
 * looper, so the tests poll. awaitRequest waits for the upgrade request, and tapUpdate waits for
 * the dialog and taps its update button. The two download tests then poll, up to a limit, for the
 * activity the page starts. After each test, the page, the host and the stored update info are
 * released.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A page's loadDataAndShowForceUpgradeView asks the host for the update with the page's values and
 * shows the update offered; the optional update's dialog, closed while its download runs, installs
 * nothing, and its finished download goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageUpgradeActionTest {
    private static final String UPGRADE = "/updateapi/app/upgradeinfo";
    private LoopbackHost host;
    private OpenedWebPage web;

    @Before
    public void init() {
        // HAS_INIT is a static flag, so it is reset before each test and does not carry over from
        // an earlier one.
        BaseApplication.HAS_INIT = false;
    }

    @After
    public void close() {
        web.close();
        host.stop();
        // The stored update info is cleared so one test's offered update does not reach the next.
        AppUpdateStoreInfo.getInstance().clear();
    }

    @Test
    public void upgradeRequestCarriesThePageValues() throws Exception {
        host = new LoopbackHost(path -> "{}");
        web = OpenedWebPage.open();

        web.send("loadDataAndShowForceUpgradeView", "{\"triggerSource\":1,\"triggerType\":2,\"courseId\":42,\"version\":3}");
        // awaitRequest gives back the path with its query, where the page's four values must
        // appear as parameters.
        String request = awaitRequest(UPGRADE);
        assertTrue(request, request.contains("triggerSource=1") && request.contains("triggerType=2")
                && request.contains("courseId=42") && request.contains("version=3"));
    }

    @Test
    public void optionalUpdateClosedWhileDownloadingInstallsNothing() throws Exception {
        // apkAsked opens when the host starts serving the apk. apkGoes holds that reply until the
        // dialog has been cancelled, so the cancel lands in the middle of the download.
        CountDownLatch apkAsked = new CountDownLatch(1);
        CountDownLatch apkGoes = new CountDownLatch(1);
        // A one-element array lets the lambda read a URL that is only filled in, from
        // HostConfig.getHost(), after the page opens.
        String[] apkUrl = new String[1];
        host = new LoopbackHost(path -> {
            if (path.equals("/app.apk")) {
                apkAsked.countDown();
                try {
                    // Waits at most 10 s so the host's thread can't hang.
                    apkGoes.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return "{}";
            }
            // needUpdate 2 with the apk's URL is the optional update these tests tap.
            return path.equals(UPGRADE) ? "{\"updateInfo\":{\"index\":{\"needUpdate\":2,\"updateUrl\":\"" + apkUrl[0] + "\"}}}" : "{}";
        });
        web = OpenedWebPage.open();
        apkUrl[0] = HostConfig.getHost() + "/app.apk";
        Dialog dialog = tapUpdate();
        // The download has begun once the host sees the apk request.
        assertTrue(apkAsked.await(10, TimeUnit.SECONDS));

        // a tap outside the dialog, before the download ends
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The apk reply is let through only now, after the dialog is gone.
        apkGoes.countDown();
        Intent started = null;
        // Polls up to 80 times at 25 ms, about 2 s, so the finished download can post to the main
        // looper; no activity may start.
        for (int i = 0; i < 80 && started == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(web.page).getNextStartedActivity();
        }
        assertNull(String.valueOf(started), started);
    }

    @Test
    public void downloadedUpdateGoesToTheInstallerAsALinkItMayRead() throws Exception {
        host = new LoopbackHost(path -> path.equals(UPGRADE)
                ? "{\"updateInfo\":{\"index\":{\"needUpdate\":2,\"updateUrl\":\"" + HostConfig.getHost() + "/app.apk\"}}}" : "{}");
        web = OpenedWebPage.open();
        tapUpdate();

        Intent started = null;
        // Waits up to 400 times 25 ms, about 10 s, for the download to finish and the installer to
        // start.
        for (int i = 0; i < 400 && started == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(web.page).getNextStartedActivity();
        }
        // The installer intent must carry the package-archive MIME type, a content URI, and read
        // permission granted on that URI.
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals("content", started.getData().getScheme());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the app's file provider knows the link: it names the downloaded file
        try (Cursor apk = web.page.getContentResolver().query(started.getData(), null, null, null, null)) {
            assertTrue(apk.moveToFirst());
            assertTrue(apk.getString(apk.getColumnIndex(OpenableColumns.DISPLAY_NAME)).endsWith(".apk"));
        }
    }

    /** Asks the page for the update with storage mounted and taps the dialog's update button; gives the dialog. */
    private Dialog tapUpdate() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        web.send("loadDataAndShowForceUpgradeView", "{\"triggerSource\":1}");
        awaitRequest(UPGRADE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows only after the host's reply is handled on the main looper, so it is
        // polled for up to 10 s.
        for (int i = 0; i < 400 && (dialog == null || !dialog.isShowing()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog != null && dialog.isShowing());
        // The last tap is kept in a static: one tap now lets the update's tap, a second later, through.
        FastClickUtils.isFastClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(com.dradenor.ai.R.id.live_update_btn).performClick();
        return dialog;
    }

    /** Waits up to 10 s for the host to get a request on the path, running what the page posts; gives it with its query. */
    private String awaitRequest(String path) throws InterruptedException {
        // 400 rounds of 25 ms make up the 10 s limit, and each round idles the main looper so the
        // page's posted work moves on.
        for (int i = 0; i < 400; i++) {
            for (String request : host.requests) {
                // Matching on path plus "?" requires a query string, so a bare path, or a longer
                // path with the same prefix, does not count.
                if (request.startsWith(path + "?")) {
                    // Idles once more before returning so work posted for the reply runs.
                    shadowOf(Looper.getMainLooper()).idle();
                    return request;
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout it gives an empty string, which fails the contains checks in
        // upgradeRequestCarriesThePageValues.
        return "";
    }
}
