package com.syronix.airclass.deviceconfig.ble_conn.selsaria;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Singleton holding fixed SelsaRia command name strings; only the Wi-Fi list and network-config names
 * are exposed through getters.
 */
public final class SelsariaCommands {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final SelsariaCommands INSTANCE = new SelsariaCommands();

    /** SelsaRia command names */
    private static final String CMD_CLOSE_GATT = "selsaria_closeGatt";
    private static final String CMD_GET_VERSION = "selsaria_getVersion";
    private static final String CMD_WIFI_LIST = "selsaria_getWifiList";
    private static final String CMD_NETCONFIG = "selsaria_netConfig";

    private SelsariaCommands() {}

    public final String getWifiListCommand() {
        return CMD_WIFI_LIST;
    }

    public final String getNetConfigCommand() {
        return CMD_NETCONFIG;
    }
}
