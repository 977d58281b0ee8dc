/*
 * Opens a hybrid page the way the app does: the URL router is called from a plain activity, and
 * the activity it starts is built as the page. Total memory is set to 8 GiB first. Each test
 * registers StatFs figures for the app's external files folder, calls a check action with empty
 * params, and reads the last script the page's WebView loaded as the answer. Both activities are
 * built before and closed after every test.
 */
package com.dradenor.yk.js.evaluate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URLEncoder;

/**
 * The disk-space gate of a page's speech evaluation and gesture checks: free space on the app's
 * volume over 500 MB lets the check go on, less answers 1001, whatever the app's own files hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DiskSpaceGateTest {
    private ActivityController<Activity> from;
    private ActivityController<LiveCacheHybridActivity> page;
    private String filesDir;

    @Before
    public void openPage() throws Exception {
        LaunchInitializer.initialize();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // `8L` keeps the product in long arithmetic: 8 × 1024³ is 8 589 934 592, past int's range.
        memory.totalMem = 8L * 1024 * 1024 * 1024;
        from = Robolectric.buildActivity(Activity.class).setup();
        shadowOf((ActivityManager) from.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The StatFs figures in the tests are registered for this path, so the checks must be
        // measuring this folder.
        filesDir = from.get().getApplication().getExternalFilesDir(null).getAbsolutePath();
        // The router returns true when it handled the link; the activity it starts is only
        // recorded by the shadow, not launched.
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        // The page is built from the intent the router recorded, since Robolectric does not start
        // recorded activities itself.
        page = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
    }

    @After
    public void closePage() {
        page.close();
        from.close();
    }

    private String ask(String action) {
        page.get().getWebView().handleAction(action, "{}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        // `String.valueOf` turns a missing script into `"null"`, so the `contains` assertions fail
        // with a message instead of a NullPointerException.
        return String.valueOf(shadowOf(page.get().getWebView().getSystemWebView()).getLastLoadedUrl());
    }

    @Test
    public void speechEvaluationCheckMeasuresFreeSpace() {
        // 4096-byte blocks: 200000 free is about 780 MB, 1000 free about 4 MB
        ShadowStatFs.registerStats(filesDir, 400000, 200000, 200000);
        String answer = ask("icmd_checkAvailable");
        assertTrue(answer, answer.contains("\"status\":0"));
        // With 1000 free blocks, about 4 MB, the same check now answers 1001.
        ShadowStatFs.registerStats(filesDir, 400000, 1000, 1000);
        answer = ask("icmd_checkAvailable");
        assertTrue(answer, answer.contains("\"status\":1001"));
    }

    @Test
    public void gestureCheckMeasuresFreeSpace() {
        ShadowStatFs.registerStats(filesDir, 400000, 200000, 200000);
        // past the gate: the page gets the gesture resources' download status
        String answer = ask("gesture_checkAvailable");
        // With enough space, the gesture check answers code 0 and 1001 appears nowhere in the
        // answer.
        assertTrue(answer, answer.contains("\"code\":0") && !answer.contains("1001"));
        ShadowStatFs.registerStats(filesDir, 400000, 1000, 1000);
        answer = ask("gesture_checkAvailable");
        assertTrue(answer, answer.contains("\"status\":1001"));
    }
}
