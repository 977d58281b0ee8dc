/*
 * Stores the room switch in SwitchConfig and its JSON flags in DataStorage, then asks
 * RoomSwitchGate about single functions. The stored flags set preDownload to 1 and classStep to 2
 * and leave cosCpy out. While match is 1 only preDownload reads on, and it turns off once match is
 * 0.
 */
package com.baidu.homework.livecommon.roomswitch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.config.LiveConfigStore;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.common.datastorage.DataStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A room function is on only while the room switch matches and its JSON flag is 1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomSwitchGateTest {

    /**
     * Clears LiveConfigStore's static config and configJson so that a later test does not read the
     * values held from this one.
     */
    @After
    public void forget() {
        LiveConfigStore.config = null;
        LiveConfigStore.configJson = null;
    }

    /**
     * The flags are stored under the switch key with Json appended. Clearing config makes the next
     * getSwitch read the newly stored values.
     */
    private static void store(long match) {
        AppSwitchItem item = new AppSwitchItem();
        item.match = match;
        SwitchConfig.setSwitch(LiveConfigStore.ROOM_SWITCH, item);
        DataStorage.putString(LiveConfigStore.ROOM_SWITCH + "Json", "{\"preDownload\":1,\"classStep\":2}");
        LiveConfigStore.config = null;
    }

    @Test
    public void switchFollowsMatchAndFlag() {
        LaunchInitializer.initialize();
        store(1);
        assertTrue(RoomSwitchGate.getSwitch(7, 3, RoomSwitchGate.SwitchType.preDownload));
        // classStep's flag of 2 reads as off, and cosCpy, which is absent, reads as off too.
        assertFalse(RoomSwitchGate.getSwitch(7, 3, RoomSwitchGate.SwitchType.classStep));
        assertFalse(RoomSwitchGate.getSwitch(7, 3, RoomSwitchGate.SwitchType.cosCpy));
        // Same flags with match 0, so preDownload turns off as well.
        store(0);
        assertFalse(RoomSwitchGate.getSwitch(7, 3, RoomSwitchGate.SwitchType.preDownload));
    }
}
