/*
 * Applies the switch list from a gray-level response to three locally stored switch preferences,
 * matched by server flag name. applySwitchList walks the list, decides for each known flag whether
 * the server value replaces or is merged with the stored one, and then resets every mapped switch
 * the list did not mention. setSwitch does the write and drops flags that have no mapping.
 */
package com.baidu.homework.activity.index;

import androidx.collection.ArrayMap;

import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class GraySwitchHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Server flag to preference key. Only flags listed here are ever written or reset, and any
     * other flag in the response is ignored.
     */
    private static ArrayMap<String, Enum> switchEnumMap = new ArrayMap<String, Enum>() {
        {
            put("zbk_Discover", LiveSwitchPreference.KEY_DISCOVER_TAB_SWITCH);
            put("silenceLogin", LiveSwitchPreference.KEY_INDEX_AUTO_LOGIN);
            put("YKRLogEnabled", LiveSwitchPreference.KEY_RLOG_ENABLED);
        }
    };

    public static void applySwitchList(List<GrayLevel.SwitchesItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 809, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list resets all mapped switches in the loop after this block. An empty list gets
        // the same result through unseenSwitches.
        if (list != null) {
            // A copy, so removing seen flags leaves the shared map intact. Whatever remains after
            // the loop was absent from the list.
            ArrayMap<String, Enum> unseenSwitches = new ArrayMap<>(switchEnumMap);
            for (GrayLevel.SwitchesItem switchesItem : list) {
                Enum switchEnum = switchEnumMap.get(switchesItem.flag);
                // fSync 1 makes the server value win even over a stored one.
                if (switchesItem.fSync == 1) {
                    setSwitch(switchesItem.flag, switchEnum, switchesItem.sw);
                } else if (switchEnum != null) {
                    // With no stored value the server value is written as is; otherwise it is ORed
                    // with the stored value. For example, stored on with sw 0 gives 1 | 0 = 1, and
                    // stored off with sw 1 gives 0 | 1 = 1.
                    if (!SharedPrefHelper.hasStoredSwitch(switchEnum)) {
                        setSwitch(switchesItem.flag, switchEnum, switchesItem.sw);
                    } else {
                        // A switch that is already on stays on
                        setSwitch(switchesItem.flag, switchEnum, (SharedPrefHelper.getSwitchValue(switchEnum) ? 1 : 0) | switchesItem.sw);
                    }
                }
                // Removing an unknown or repeated flag is a no-op, so duplicates are harmless
                // here. A later duplicate item still overwrites the earlier write.
                unseenSwitches.remove(switchesItem.flag);
            }
            for (Enum remainingEnum : unseenSwitches.values()) {
                SharedPrefHelper.resetSwitch(remainingEnum);
            }
            return;
        }
        for (Enum switchEnumValue : switchEnumMap.values()) {
            SharedPrefHelper.resetSwitch(switchEnumValue);
        }
    }

    private static void setSwitch(String flag, Enum switchEnum, int switchValue) {
        // Only a value of exactly 1 is stored as true; a null key writes nothing.
        if (!PatchProxy.proxy(new Object[]{flag, switchEnum, new Integer(switchValue)}, null, changeQuickRedirect, true, 810, new Class[]{String.class, Enum.class, Integer.TYPE}, Void.TYPE).isSupported && switchEnum != null) {
            SharedPrefHelper.setSwitchValue(switchEnum, switchValue == 1);
        }
    }
}
