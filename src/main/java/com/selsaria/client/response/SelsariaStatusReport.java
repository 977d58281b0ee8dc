package com.selsaria.client.response;

/**
 * 设备状态报告: the operating mode, the station's connection state and the Wi-Fi it is on
 */
public class SelsariaStatusReport {
    /** Station state byte that the device sends once it has joined the network. */
    public static final int STA_CONNECTED = 0;

    private final int opMode;
    private final int status;
    private final String ssid;

    public SelsariaStatusReport(int opMode, int status, String ssid) {
        this.opMode = opMode;
        this.status = status;
        this.ssid = ssid;
    }

    public int getOpMode() {
        return opMode;
    }

    public int getStatus() {
        return status;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isConnected() {
        return status == STA_CONNECTED;
    }

    public String getDescription() {
        return describe();
    }

    public String describe() {
        return "opMode: " + opMode + "\nstatus: " + status + "\nconnected: " + isConnected() + "\nssid: " + ssid;
    }
}
