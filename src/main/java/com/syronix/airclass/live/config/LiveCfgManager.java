package com.syronix.airclass.live.config;

import com.baidu.homework.common.net.model.v1.Reqctrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cloud control settings of the room last loaded: the domains that its pages may load.
 */
public class LiveCfgManager {
    private static List<Reqctrl.CfgItem> cfgItems = new ArrayList<>();

    public static void setCfgItems(List<Reqctrl.CfgItem> items) {
        cfgItems = items != null ? items : new ArrayList<Reqctrl.CfgItem>();
    }

    public static List<Reqctrl.CfgItem> getCfgItems() {
        return cfgItems;
    }
}
