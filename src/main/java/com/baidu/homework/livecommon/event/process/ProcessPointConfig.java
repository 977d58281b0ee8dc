package com.baidu.homework.livecommon.event.process;

import android.text.TextUtils;

import com.baidu.homework.livecommon.config.SwitchConfig;

/**
 * Whether the statistics events of the live process are logged through the main process; the
 * server turns it on with the processPoint switch.
 */
public class ProcessPointConfig {
    public static final String KEY_PROCESS_POINT = "processPoint";

    private ProcessPointConfig() {
    }

    public static boolean isEnabled() {
        return SwitchConfig.getSwitch(KEY_PROCESS_POINT).match == 1;
    }

    /** Every named event goes through the main process while the switch is on. */
    public static boolean isProcessEvent(String eventName) {
        return !TextUtils.isEmpty(eventName);
    }
}
