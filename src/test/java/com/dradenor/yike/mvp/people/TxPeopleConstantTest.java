/*
 * Checks how the digital-human config turns into an SDK licence and a download decision. Each step
 * saves a virtualHumanConfig JSON through MercuryConfigStore and then asks the companion for the
 * licence and whether the models may be downloaded. The licence is picked by the app's package
 * name. Downloading also depends on the device model list and on the space registered with
 * ShadowStatFs for the app's external files directory.
 */
package com.dradenor.yike.mvp.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.homework.livecommon.configkey.ConfigKey;
import com.baidu.homework.livecommon.configkey.MercuryConfigStore;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** The digital human's config: this app's licence, and which devices may download the models. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TxPeopleConstantTest {
    /**
     * Device rule with sysVersion 21, memorySize 0, and a model list filled in through %s.
     */
    private static final String DEVICE = "\"androidDevice\":{\"sysVersion\":21,\"memorySize\":0,\"modelList\":[%s]}";

    @Test
    public void licenceIsThisAppsAndOnlyListedDevicesWithRoomMayDownload() {
        Application app = RuntimeEnvironment.getApplication();
        String dir = app.getExternalFilesDir(null).getAbsolutePath();
        // registerStats takes block count, free blocks and available blocks, here 200000 each.
        ShadowStatFs.registerStats(dir, 200000, 200000, 200000);
        TxPeopleConstant.Companion tx = TxPeopleConstant.Companion;

        MercuryConfigStore.saveConfig(ConfigKey.virtualHumanConfig, "{\"sdkLicence\":{\"other.app\":{\"appId\":\"1\",\"secretKey\":\"x\"},\""
                + app.getPackageName() + "\":{\"appId\":\"7\",\"secretKey\":\"s\"}}," + String.format(DEVICE, "\"ROBO\"") + "}");
        assertEquals("7", tx.getSDKConfig().getAppId());
        assertTrue(tx.checkCanDownload(tx.getDownloadConfig()));

        // Without sdkLicence no SDK config is returned, and a list naming only "pixel" refuses the
        // download.
        MercuryConfigStore.saveConfig(ConfigKey.virtualHumanConfig, "{" + String.format(DEVICE, "\"pixel\"") + "}");
        assertNull(tx.getSDKConfig());
        assertFalse(tx.checkCanDownload(tx.getDownloadConfig()));
        // An empty model list refuses the download too.
        MercuryConfigStore.saveConfig(ConfigKey.virtualHumanConfig, "{" + String.format(DEVICE, "") + "}");
        assertFalse(tx.checkCanDownload(tx.getDownloadConfig()));

        MercuryConfigStore.saveConfig(ConfigKey.virtualHumanConfig, "{" + String.format(DEVICE, "\"robo\"") + "}");
        // With "robo" listed, the available blocks drop from 200000 to 1000, and the download is
        // refused.
        ShadowStatFs.registerStats(dir, 200000, 1000, 1000);
        assertFalse(tx.checkCanDownload(tx.getDownloadConfig()));
    }
}
