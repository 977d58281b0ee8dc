/*
 * Looks up web actions by name from the `HybridActionManager` singleton and runs them with a
 * callback name. The answer is read as the `javascript:` URL the hybrid view's inner WebView last
 * loaded. `runAction` suits actions that answer on the main looper after one idle; `awaitAction`
 * and the inline loops poll for answers that come from other threads. Each run makes a fresh
 * `HybridWebView` the activity's content, so earlier answers don't carry over, and each test
 * closes its controller.
 */
package com.syronix.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;
import android.webkit.WebView;

import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.download.DownloadDbHelper;
import com.baidu.homework.livecommon.AppVersion;

import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/** A page's action is found by its name in the action tables, and its answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridActionManagerTest {
    @Test
    public void recommendSwitchActionAnswersThePage() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        HybridWebView webView = new HybridWebView(activity);
        activity.setContentView(webView);
        // The recommend preference is stored as false before the action reads it; the page is
        // answered with switch 1.
        SharedPrefHelper.setBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, false);

        WebAction action = HybridActionManager.getInstance().getWebAction(webView, "getPersonalizedRecSwitch");
        // The AdInfo carries the callback name and the view the answer script is loaded into.
        action.onAction(activity, new JSONObject(), new HybridWebView.AdInfo("onSwitch", webView));
        shadowOf(Looper.getMainLooper()).idle();

        // The answer's exact shape: a guarded call of `window.onSwitch` with the JSON data, ending
        // in `void(0)`.
        assertEquals("javascript:if(window&&window.onSwitch){window.onSwitch({\"switch\":1})}void(0);",
                shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());
        controller.close();
    }

    @Test
    public void unknownActionHasNoHandler() {
        // Unknown names give null even with no web view passed.
        assertNull(HybridActionManager.getInstance().getWebAction(null, "noSuchAction"));
    }

    /** Runs the page's action by its name on a page shown in an activity; gives what went back. */
    private static String runAction(Activity activity, String name, JSONObject params) throws Exception {
        HybridWebView webView = new HybridWebView(activity);
        activity.setContentView(webView);
        // The name must be registered: the looked-up action is used without a null check.
        HybridActionManager.getInstance().getWebAction(webView, name)
                .onAction(activity, params, new HybridWebView.AdInfo("cb", webView));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void cacheActionsKeepAndDropTheLessonRows() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Storage permissions are granted before the cache actions run.
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Rows are looked up by lesson id 7, as a string, together with this user id.
        long uid = AppVersion.getInstance().getUserId();
        JSONObject params = new JSONObject().put("list", new JSONArray().put(new JSONObject().put("lessonId", 7).put("courseId", 3)));
        runAction(controller.get(), "addLiveCacheDownLoad", params);
        // Adding the one-lesson list stores exactly one row for lesson 7.
        assertEquals(1, DownloadDbHelper.queryByVideoId("7", uid).size());
        runAction(controller.get(), "deleteCacheVideo", params);
        assertTrue(DownloadDbHelper.queryByVideoId("7", uid).isEmpty());
        controller.close();
    }

    @Test
    public void recognitionCheckRefusesSmallDevicesThenWaitsForItsResources() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // With no memory info set on the activity manager, the check answers 1000.
        assertTrue(runAction(activity, "recognition_checkAvailable", new JSONObject()).contains("{\"status\":1000}"));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 MiB is 4 GiB. With that reported but no disk figures registered yet, the answer
        // moves on to 1001.
        memory.totalMem = 4096L * 1024 * 1024;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertTrue(runAction(activity, "recognition_checkAvailable", new JSONObject()).contains("{\"status\":1001}"));

        File files = activity.getApplication().getBaseContext().getExternalFilesDir(null);
        // 1 << 20 is 1 048 576 blocks, all free, which clears the disk gate.
        ShadowStatFs.registerStats(files, 1 << 20, 1 << 20, 1 << 20);
        // with no gesture resource in the download config: 1002 while it is fetched, 1005 after
        String answer = runAction(activity, "recognition_checkAvailable", new JSONObject());
        // The regex accepts either 1002 or 1005, since whether the fetch has finished at the time
        // of the answer may vary.
        assertTrue(answer, answer.matches(".*\\{\"status\":100[25]\\}.*"));
        controller.close();
    }

    @Test
    public void timeSynchronizationAnswersTheSecondsPastTheStartLessFive() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The start lies 65 500 ms before server time: 65 whole seconds, less five, gives the 60
        // asserted below.
        long start = ServerTimeUtils.getServerTime() - 65_500L;
        String answer = runAction(controller.get(), "TimeSynchronization", new JSONObject().put("startTime", String.valueOf(start)));
        assertTrue(answer, answer.contains("{\"timeDifference\":60}"));
        // With no `startTime` the answer carries `errMsg`.
        answer = runAction(controller.get(), "TimeSynchronization", new JSONObject());
        assertTrue(answer, answer.contains("errMsg"));
        controller.close();
    }

    @Test
    public void webviewTopHeightAnswersTheStatusBarHeight() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        String answer = runAction(controller.get(), "webviewTopHeight", new JSONObject());
        // Only checks that the height is a whole number; its value depends on the environment.
        assertTrue(answer, answer.matches(".*\\{\"height\":\\d+\\}.*"));
        controller.close();
    }

    @Test
    public void checkNewHomeworkClosesThePage() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        runAction(controller.get(), "checkNewHomework", new JSONObject());
        // The action finishes the activity that ran it.
        assertTrue(controller.get().isFinishing());
        controller.close();
    }

    @Test
    public void ideCleanDataDeletesTheCachedFilesAndKeepsFolders() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The action works on the `ide` folder inside the cache folder.
        File dir = new File(controller.get().getCacheDir(), "ide");
        File sub = new File(dir, "keep");
        assertTrue(sub.mkdirs());
        File cached = new File(dir, "code.py");
        assertTrue(cached.createNewFile());
        String answer = runAction(controller.get(), "ide_cleanData", new JSONObject());
        assertTrue(answer, answer.contains("{\"status\":0}"));
        // Status 0 can come back before the deletion is done, so this waits up to 1000 × 10 ms for
        // the file to go.
        for (int i = 0; i < 1000 && cached.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(cached.exists());
        // The subfolder is still there: only files are deleted.
        assertTrue(sub.exists());
        controller.close();
    }

    /** Like runAction, for actions that answer from a background thread: waits for the answer. */
    private static String awaitAction(Activity activity, String name, JSONObject params) throws Exception {
        HybridWebView webView = new HybridWebView(activity);
        activity.setContentView(webView);
        HybridActionManager.getInstance().getWebAction(webView, name)
                .onAction(activity, params, new HybridWebView.AdInfo("cb", webView));
        WebView page = (WebView) webView.getChildAt(0);
        // Polls up to 1000 × 10 ms, about 10 s, idling the main looper so a posted answer gets
        // loaded. It returns null if none came.
        for (int i = 0; i < 1000 && shadowOf(page).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void ideReadDataAnswersTheFileAndRefusesNamesOutsideItsFolder() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        File dir = new File(controller.get().getCacheDir(), "ide");
        assertTrue(dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main.py"))) {
            out.write("print(1)".getBytes("UTF-8"));
        }
        String answer = awaitAction(controller.get(), "ide_readData", new JSONObject().put("fileName", "main.py"));
        // The file's bytes are expected in the answer as Base64 without line breaks.
        String content = Base64.encodeToString("print(1)".getBytes("UTF-8"), Base64.NO_WRAP);
        assertTrue(answer, answer.contains("\"status\":0") && answer.contains(content));

        // A name that climbs out of the `ide` folder with `../` is refused with 400.
        answer = awaitAction(controller.get(), "ide_readData", new JSONObject().put("fileName", "../shared_prefs/x.xml"));
        assertTrue(answer, answer.contains("{\"status\":400}"));
        controller.close();
    }

    @Test
    public void cameraPermissionCheckAnswersWhetherItIsGranted() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        String answer = runAction(controller.get(), "media_checkCameraPermission", new JSONObject());
        // Without the camera permission the check answers 3101; after it is granted, 0.
        assertTrue(answer, answer.contains("{\"status\":3101}"));
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer = runAction(controller.get(), "media_checkCameraPermission", new JSONObject());
        assertTrue(answer, answer.contains("{\"status\":0}"));
        controller.close();
    }

    @Test
    public void toastTakesATextAndRefusesAnEmptyOne() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A toast with no text is refused with 400.
        String answer = runAction(controller.get(), "sy_toast", new JSONObject().put("type", 0));
        assertTrue(answer, answer.contains("{\"status\":400}"));
        answer = runAction(controller.get(), "sy_toast", new JSONObject().put("type", 0).put("text", "saved"));
        assertTrue(answer, answer.contains("{\"status\":0}"));
        controller.close();
    }

    @Test
    public void deviceVolumeIsSetWithinItsRangeAndReadBack() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // A volume far above any stream maximum is still accepted with code 0.
        String answer = runAction(controller.get(), "AI_ChangeDeviceVolume", new JSONObject().put("volume", 10_000));
        assertTrue(answer, answer.contains("\"code\":0"));
        answer = runAction(controller.get(), "AI_GetDeviceVolume", new JSONObject());
        // Cuts out the JSON passed to `window.cb(`: it starts 10 characters after that marker's
        // index and ends before the closing `)}void`.
        JSONObject data = new JSONObject(answer.substring(answer.indexOf("window.cb(") + 10, answer.lastIndexOf(")}void"))).getJSONObject("data");
        // The volume read back equals `maxVolume`, so the oversized request ended at the top of
        // the range.
        assertEquals(data.getInt("maxVolume"), data.getInt("volume"));
        // Leaving out the volume is refused with 400.
        answer = runAction(controller.get(), "AI_ChangeDeviceVolume", new JSONObject());
        assertTrue(answer, answer.contains("\"code\":400"));
        controller.close();
    }

    @Test
    public void gyroCheckAnswersThatTheDeviceHasNone() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Without a gyroscope the answer contains 1101.
        String answer = runAction(controller.get(), "motion_checkGyroAvailable", new JSONObject());
        assertTrue(answer, answer.contains("1101"));
        controller.close();
    }
    @Test
    public void fileDownloadSavesTheFileAndAnswersItsLocalId() throws Exception {
        // This server answers every path with the same text body and is stopped before the
        // assertions below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "lesson notes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HybridWebView webView = new HybridWebView(controller.get());
        controller.get().setContentView(webView);
        // `fileType` `file` with the server's URL: the action downloads the notes and answers with
        // their localId.
        HybridActionManager.getInstance().getWebAction(webView, "fileDownload").onAction(controller.get(),
                new JSONObject().put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/notes.txt").put("fileType", "file"),
                new HybridWebView.AdInfo("cb", webView));
        String answer = null;
        // Polls up to 200 × 25 ms, about 5 s, for any loaded answer.
        for (int i = 0; i < 200 && answer == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl();
        }
        server.stop(0);
        assertTrue(answer, answer.contains("\"code\":0"));
        String localId = answer.replaceAll(".*\"localId\":\"([^\"]+)\".*", "$1");
        File file = FileSchemeUtil.INSTANCE.localId2File(localId);
        // The localId must resolve to a file holding exactly the served text.
        assertEquals("lesson notes", new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        controller.close();
    }
    @Test
    public void bleConnectStatusAnswersNotConnectedWithoutADevice() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Type 201 and an unknown type 999 both answer 1204 while nothing is connected.
        String answer = runAction(controller.get(), "ble_getConnectStatus", new JSONObject().put("type", 201));
        assertTrue(answer, answer.contains("{\"status\":1204}"));
        answer = runAction(controller.get(), "ble_getConnectStatus", new JSONObject().put("type", 999));
        assertTrue(answer, answer.contains("{\"status\":1204}"));
        controller.close();
    }

    @Test
    public void bleConnectScansThenAnswersItsTimeoutWhenNoDeviceShows() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // All Bluetooth and location permissions are granted up front, and the adapter is enabled
        // below, so the scan goes ahead.
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        HybridWebView webView = new HybridWebView(controller.get());
        controller.get().setContentView(webView);
        HybridActionManager.getInstance().getWebAction(webView, "ble_connect").onAction(controller.get(),
                new JSONObject().put("type", 201).put("scan_time", 2), new HybridWebView.AdInfo("cb", webView));
        // One simulated second in, still inside the scan time, nothing has been answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());
        // Moving the looper's clock 30 s on passes the scan time with no device found, and the
        // answer is 1201.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        String answer = shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl();
        assertTrue(answer, answer.contains("{\"status\":1201}"));
        controller.close();
    }
}
