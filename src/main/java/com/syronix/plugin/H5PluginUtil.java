package com.syronix.plugin;

import com.baidu.homework.livecommon.config.ConfigCenter;
import com.baidu.homework.livecommon.config.keys.PluginSwitch;

/** The remote settings of the web plugins. */
public final class H5PluginUtil {
    private H5PluginUtil() {
    }

    /** Whether the web views may not open local files (switch closeWebViewFile on). */
    public static boolean getCloseWebViewFile() {
        return ConfigCenter.getSwitch(PluginSwitch.closeWebViewFile).match == 1;
    }
}
