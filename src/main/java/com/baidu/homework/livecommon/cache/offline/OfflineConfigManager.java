package com.baidu.homework.livecommon.cache.offline;

import com.baidu.homework.livecommon.config.SwitchConfig;

/**
 * The live module's offline configuration: the switches that the server hands down and that the
 * module reads without asking again, kept in SwitchConfig.
 */
public class OfflineConfigManager {
    /** The switch that turns the live module's statistics off (match 1). */
    public static final String KEY_STAT_DISABLED = "liveStatDisabled";

    public static final Companion Companion = new Companion();
    private static final OfflineConfigManager INSTANCE = new OfflineConfigManager();

    private OfflineConfigManager() {
    }

    public boolean isStatDisabled() {
        return SwitchConfig.getSwitch(KEY_STAT_DISABLED).match == 1;
    }

    public static final class Companion {
        private Companion() {
        }

        public OfflineConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
