package com.baidu.homework.livecommon.config;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.syronix.common.datastorage.DataStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote switches by key: the switch requests store what the server answered, and the
 * features read it, also on later starts. A switch that was never stored reads as off (match 0).
 */
public class SwitchConfig {
    private static final String STORE_PREFIX = "APP_SWITCH_";
    private static final Map<String, AppSwitchItem> switches = new HashMap<>();

    private SwitchConfig() {
    }

    public static synchronized AppSwitchItem getSwitch(String key) {
        AppSwitchItem item = switches.get(key);
        if (item == null && key != null) {
            item = DataStorage.get(STORE_PREFIX + key, AppSwitchItem.class);
            if (item != null) {
                switches.put(key, item);
            }
        }
        return item != null ? item : new AppSwitchItem();
    }

    public static AppSwitchItem getSwitch(LiveConfig.SwitchKeys key) {
        return getSwitch(key.getKey());
    }

    public static AppSwitchItem getSwitchItem(String key) {
        return getSwitch(key);
    }

    public static synchronized void setSwitch(String key, AppSwitchItem item) {
        if (key == null || item == null) {
            return;
        }
        switches.put(key, item);
        DataStorage.put(STORE_PREFIX + key, item);
    }

    /** The stored switch of the key, or defaultItem when none was ever stored. */
    public static synchronized AppSwitchItem getSwitch(String key, AppSwitchItem defaultItem) {
        AppSwitchItem item = key != null ? switches.get(key) : null;
        if (item == null && key != null) {
            item = DataStorage.get(STORE_PREFIX + key, AppSwitchItem.class);
        }
        return item != null ? item : defaultItem;
    }
}
