package com.baidu.homework.livecommon.config;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.syronix.common.datastorage.DataStorage;

/** The live module's remote switches that the room's entry reports with. */
public class LiveConfigStore {
    public static final String NEW_CLASS_IN_STEP = "newClassInStep";
    /** The room's function switches: the switch item and, stored beside it, its JSON of flags by function name. */
    public static final String ROOM_SWITCH = "liveRoomSwitch";
    public static AppSwitchItem config;
    public static String configJson;

    public static void load() {
        config = SwitchConfig.getSwitch(ROOM_SWITCH);
        configJson = DataStorage.getString(ROOM_SWITCH + "Json");
    }

    /** Whether the lesson is entered through the new entry steps. */
    public static boolean isNewClassInStep() {
        return SwitchConfig.getSwitchItem(NEW_CLASS_IN_STEP).match == 1;
    }
}
