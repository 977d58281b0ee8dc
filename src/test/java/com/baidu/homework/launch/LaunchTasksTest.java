/*
 * Starts a LoopbackHost that answers every path with an empty JSON object and reruns the
 * application launch before each test. It checks three launch effects: common parameters on
 * outgoing requests, the importance of two notification channels once the delayed tasks have run,
 * and hall logs landing in the files/arc directory on upload. Work runs both on the main looper
 * and on background threads, so the tests poll rather than idling once.
 */
package com.baidu.homework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.logreport.LogReportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syronix.arc.gate.Arc;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The application's launch: its tasks fill the requests' common parameters, make the notification
 * channels and set up where the hall log is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTasksTest {
    /**
     * Local server whose recorded paths and requests the tests read; it is stopped after each
     * test.
     */
    private LoopbackHost host;

    @Before
    public void launch() throws Exception {
        host = new LoopbackHost(path -> "{}");
        // HAS_INIT is cleared so that onCreateInit runs the launch again with the host already
        // listening.
        BaseApplication.HAS_INIT = false;
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreateInit();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Polls at most 200 rounds, about 5 s of real sleep. Each round runs the due main-looper tasks
     * without advancing the clock and sleeps 25 ms for background threads. It returns silently
     * when done holds or the rounds run out, leaving the assertions to fail.
     */
    private void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void requestAfterLaunchCarriesTheCommonParameters() throws Exception {
        // Waits until appending the common parameters to a bare path yields appId=, the sign that
        // they are filled, before sending the request.
        settleUntil(() -> NetRequest.appendUniqueCommonParamsForUrl("/", null).contains("appId="));
        AppVersion.requestData(RuntimeEnvironment.getApplication(), null, "/course/list", null, Object.class, 1);
        settleUntil(() -> host.paths.contains("/course/list"));

        // Falls back to the whole request list, so a failing assertion prints everything the host
        // received.
        String request = host.requests.stream().filter(r -> r.startsWith("/course/list?")).findFirst().orElse(host.requests.toString());
        assertTrue(request, request.contains("appId=youketang"));
        assertTrue(request, request.contains("deviceType=Phone"));
        assertTrue(request, request.contains("screensize="));
    }

    @Test
    public void delayedLaunchMakesTheLiveChannelLoud() throws Exception {
        // the delayed tasks are posted once the launch tasks have run
        settleUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        // Advances the clock by 4 seconds so that the delayed tasks, scheduled in the future, come
        // due and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The zybzbk_subscribe channel must end up at high importance while zyb_subscribe stays at
        // default.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("zybzbk_subscribe").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("zyb_subscribe").getImportance());
    }

    @Test
    public void hallLogSentAfterLaunchIsKeptForTheStorageService() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "arc");
        // The arc directory appearing is taken as the sign that the hall log setup has run.
        settleUntil(dir::isDirectory);
        Arc.writeLogWithType("hall", 2, "launch", "first line", "", "", "");
        LogReportManager.getInstance().upload();

        // Exactly one file is expected, named with the hall- prefix, whose text joins the third
        // and fourth arguments with a pipe.
        File[] sent = dir.listFiles();
        assertEquals(1, sent.length);
        assertTrue(sent[0].getName(), sent[0].getName().startsWith("hall-"));
        String text = new String(Files.readAllBytes(sent[0].toPath()));
        assertTrue(text, text.contains("launch|first line"));
    }
}
