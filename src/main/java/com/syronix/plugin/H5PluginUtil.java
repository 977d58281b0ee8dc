package com.syronix.plugin;

import com.baidu.homework.livecommon.config.ConfigCenter;
import com.baidu.homework.livecommon.config.keys.PluginSwitch;

/** The remote settings of the web plugins. */
public final class H5PluginUtil {
    private H5PluginUtil() {
    }

    /** Before a lesson is entered: the switches are read anew on each call, so nothing is kept to forget. */
    public static void resetHasGetLocalValue() {
    }

    /** Whether the web views may not open local files (switch closeWebViewFile on). */
    public static boolean getCloseWebViewFile() {
        return ConfigCenter.getSwitch(PluginSwitch.closeWebViewFile).match == 1;
    }
}
