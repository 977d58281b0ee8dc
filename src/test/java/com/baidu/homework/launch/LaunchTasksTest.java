package com.baidu.homework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.AppVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The application's launch: its tasks fill the requests' common parameters and make the notification channels. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTasksTest {
    private LoopbackHost host;

    @Before
    public void launch() throws Exception {
        host = new LoopbackHost(path -> "{}");
        BaseApplication.HAS_INIT = false;
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreateInit();
    }

    @After
    public void stop() {
        host.stop();
    }

    private void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void requestAfterLaunchCarriesTheCommonParameters() throws Exception {
        settleUntil(() -> NetRequest.appendUniqueCommonParamsForUrl("/", null).contains("appId="));
        AppVersion.requestData(RuntimeEnvironment.getApplication(), null, "/course/list", null, Object.class, 1);
        settleUntil(() -> !host.requests.isEmpty());

        String request = host.requests.get(0);
        assertTrue(request, request.startsWith("/course/list?"));
        assertTrue(request, request.contains("appId=youketang"));
        assertTrue(request, request.contains("deviceType=Phone"));
        assertTrue(request, request.contains("screensize="));
    }

    @Test
    public void delayedLaunchMakesTheLiveChannelLoud() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("zybzbk_subscribe").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("zyb_subscribe").getImportance());
    }
}
