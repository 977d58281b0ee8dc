package com.selsaria.client.protocol;

import java.util.UUID;

/**
 * 协议常量: the GATT service of the device and the frame types that travel over it. A frame's
 * first byte is (subType << 2) | packageType.
 */
public final class SelsariaConstants {
    private SelsariaConstants() {
    }

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int PACKAGE_CTRL = 0;
    public static final int PACKAGE_DATA = 1;

    public static final int CTRL_ACK = 0;
    public static final int CTRL_SET_OP_MODE = 2;
    public static final int CTRL_CONNECT_WIFI = 3;
    public static final int CTRL_GET_VERSION = 7;
    public static final int CTRL_GET_WIFI_LIST = 9;

    public static final int DATA_STA_SSID = 2;
    public static final int DATA_STA_PASSWORD = 3;
    public static final int DATA_STATUS = 15;
    public static final int DATA_VERSION = 16;
    public static final int DATA_WIFI_LIST = 17;
    public static final int DATA_ERROR = 18;
    public static final int DATA_CUSTOM = 19;

    /** Reported through onNegotiated when a write is not confirmed within the timeout. */
    public static final int CODE_WRITE_TIMEOUT = -4000;
}
