package com.baidu.homework.livecommon.config;

/** The live module's remote switches that the room's entry reports with. */
public class LiveConfigStore {
    public static final String NEW_CLASS_IN_STEP = "newClassInStep";

    /** Whether the lesson is entered through the new entry steps. */
    public static boolean isNewClassInStep() {
        return SwitchConfig.getSwitchItem(NEW_CLASS_IN_STEP).match == 1;
    }
}
