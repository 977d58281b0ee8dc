/*
 * Runs the application's launch under Robolectric with the room-entry guard experiment switched on
 * or off, then reads the GuardDownloader log tag to see whether the download core started. In the
 * switched-on case a rules file is written at the CDN manager's disk path, and the log is expected
 * to carry only its rules object, without the version field.
 */
package com.baidu.homework.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.CdnManager;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.config.ExperimentKeys;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.syronix.guarddownloader.GuardDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The launch starts the download core when the room-entry experiment says so, and hands it the CDN rules alone. */
@RunWith(RobolectricTestRunner.class)
public class DashVaderLaunchTest {
    /**
     * Clears HAS_INIT so that onCreateInit runs the launch again. It then polls up to 80 rounds,
     * each advancing the main looper clock by 100 ms and sleeping 20 ms of real time for
     * background threads. It returns true as soon as any GuardDownloader message contains the
     * text, and false after about 8 simulated seconds.
     */
    private boolean launchAndFindLog(String text) throws Exception {
        BaseApplication.HAS_INIT = false;
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreateInit();
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GuardDownloader")) {
                if (item.msg.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void experimentOnStartsTheCoreWithTheRulesMapOnly() throws Exception {
        AppSwitchItem on = new AppSwitchItem();
        on.match = 1;
        SwitchConfig.setSwitch(ExperimentKeys.RoomEntry.room_entry_guard_switch_v1, on);
        File rules = new File(CdnManager.instance.getDiskBackHostRulesPath());
        rules.getParentFile().mkdirs();
        // The file holds both a version and a rules object; the assertion below expects only the
        // rules object to reach the log.
        Files.write(rules.toPath(), "{\"version\":3,\"rules\":{\"a.cdn\":[\"b.back\"]}}".getBytes());

        assertTrue(launchAndFindLog("cdn list {\"a.cdn\":[\"b.back\"]}"));
        assertTrue(GuardDownloader.isEnabled());
    }

    @Test
    public void experimentOffLeavesTheCoreAlone() throws Exception {
        // A fresh AppSwitchItem with match never set stands for the experiment being off, and the
        // launch is expected to log the switch-off message.
        SwitchConfig.setSwitch(ExperimentKeys.RoomEntry.room_entry_guard_switch_v1, new AppSwitchItem());
        assertTrue(launchAndFindLog("开关未开启"));
        assertFalse(GuardDownloader.isEnabled());
        // No log line may mention rust_core, which shows the core was never reached.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GuardDownloader")) {
            assertFalse(item.msg, item.msg.contains("rust_core"));
        }
    }
}
